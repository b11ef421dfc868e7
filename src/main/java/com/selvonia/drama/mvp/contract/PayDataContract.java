/*
 * Pairs a view that renders PayData with a model whose single call takes no arguments and emits
 * that PayData.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface PayDataContract {
    //处理View层的事件
    interface View2 extends IView {
        void showPayData(PayData payData);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<PayData> getPayData();
    }

}
