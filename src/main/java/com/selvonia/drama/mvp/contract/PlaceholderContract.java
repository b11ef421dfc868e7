package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c;

/**
 * Neither nested interface adds members of its own.
 */
public interface PlaceholderContract {
    interface View2 extends c {
    }

    interface Model extends a_2 {
    }
}
