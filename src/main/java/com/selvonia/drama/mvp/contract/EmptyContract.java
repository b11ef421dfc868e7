package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Neither nested interface adds members of its own.
 */
public interface EmptyContract {
    interface View2 extends IView {
    }

    interface Model extends IModel {
    }
}
