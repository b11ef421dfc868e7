/*
 * Covers a payment flow in which the model fetches pay info, checks a pay password, submits the
 * payment and sets a pay password. The view receives each result, an error message, or an order
 * number with its price.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface PaymentContract {
    //处理View层的事件
    interface View2 extends IView {
        void setPayPsdView(NoResult result);
        void setPayTitle(String result);
        void showPayData(PayData result);
        void queryOrder(String message);
        void showPayPsdResult(NoResult result);
        void showPayPsdSetResult(NoResult result);
        void showError(String message);
        void showPayResult(String orderNumber, String price);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<PayData> getPayInfo(Map<String, String> params);
        Observable<NoResult> submitPayPassword(Map<String, String> params);
        Observable<NoResult> submitPayment(Map<String, String> params);
        /**
         * The only model call keyed by a userId string instead of a string map.
         */
        Observable<NoResult> setPayPassword(String userId);
    }

}
