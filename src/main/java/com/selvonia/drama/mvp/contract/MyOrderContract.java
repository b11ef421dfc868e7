package com.selvonia.drama.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * Contract of the order list screen (SkillOrderActivity). Neither nested interface adds members of
 * its own.
 */
public interface MyOrderContract {
    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
