/*
 * Pairs a view with a model. The view shows an int status, shows or hides loading and closes
 * through finish2. The model's update and submit calls both take a string map and emit NoResult.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface StatusContract {
    //处理View层的事件
    interface View2 extends IView {
        void showStatus(int status);
        void finish2();

        void showLoading();

        void hideLoading();
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<NoResult> update(Map<String, String> params);
        Observable<NoResult> submit(Map<String, String> params);
    }

}
