/*
 * Pairs a view that shows a PayData result with a model that submits a string map and emits
 * PayData.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface PayRequestContract {
    interface View2 extends IView {
        void showPayResult(PayData object);
    }

    interface Model extends IModel {
        Observable<PayData> submitPay(Map<String, String> maps);
    }
}
