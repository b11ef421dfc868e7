package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayContract;
import com.selvonia.drama.mvp.model.DoingOrderModel;

/**
 * Holds the view passed in at construction. toModel only narrows DoingOrderModel to the contract type
 * without copying.
 */
public class DoingOrderModule {

    private PayContract.PayView view;

    public DoingOrderModule(PayContract.PayView view) {
        this.view = view;
    }

    PayContract.PayModel2 toModel(DoingOrderModel model) {
        return model;
    }

    PayContract.PayView getView() {
        return view;
    }
}
