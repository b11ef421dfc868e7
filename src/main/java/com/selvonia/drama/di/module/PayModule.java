package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.PayModel;

/**
 * Holds the view passed in at construction. toModel only narrows PayModel to the contract type
 * without copying.
 */
public class PayModule {

    private PaymentContract.View2 view;

    public PayModule(PaymentContract.View2 view) {
        this.view = view;
    }

    PaymentContract.Model toModel(PayModel model) {
        return model;
    }

    PaymentContract.View2 getView() {
        return view;
    }
}
