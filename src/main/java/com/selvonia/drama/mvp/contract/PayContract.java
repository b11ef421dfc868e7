/*
 * Declares a payment screen. The model pays an order number with a payment string, and the view
 * shows the PayData that comes back.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface PayContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface PayView extends IView {
        void showPayResult(PayData data);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface PayModel2 extends IModel {
        Observable<PayData> payOrder(String orderNo,String payment);
    }
}
