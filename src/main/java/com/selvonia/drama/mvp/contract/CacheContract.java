/*
 * Pairs an empty view with a model whose single extra call, clearCache, returns nothing.
 */
package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface CacheContract {
    interface View2 extends IView {
    }

    interface Model extends IModel {
        void clearCache();
    }
}
