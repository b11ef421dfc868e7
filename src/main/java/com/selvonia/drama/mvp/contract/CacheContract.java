package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c;

/**
 * The model call is synchronous and returns nothing, not an Observable.
 */
public interface CacheContract {
    interface View2 extends c {
    }

    interface Model extends a_2 {
        void clearCache();
    }
}
