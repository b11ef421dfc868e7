package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Submitting the pay request returns PayData, which the view receives as the result.
 */
public interface PayRequestContract {
    interface View2 extends c {
        void showPayResult(PayData object);
    }

    interface Model extends a_2 {
        Observable<PayData> submitPay(Map<String, String> maps);
    }
}
