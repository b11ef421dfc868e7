/*
 * Pairs a view with no extra methods with a model that submits one action to a given url string
 * and emits NoResult.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface SingleActionContract {
    //处理View层的事件
    interface View2 extends IView {
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<NoResult> submitAction(String url);
    }

}
