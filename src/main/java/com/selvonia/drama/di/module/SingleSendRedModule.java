package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayRequestContract;
import com.selvonia.drama.mvp.model.SingleSendRedModel;

/**
 * Holds the view passed in at construction. toModel only narrows SingleSendRedModel to the contract type
 * without copying.
 */
public class SingleSendRedModule {

    private PayRequestContract.View2 view;

    public SingleSendRedModule(PayRequestContract.View2 view) {
        this.view = view;
    }

    PayRequestContract.Model toModel(SingleSendRedModel model) {
        return model;
    }

    PayRequestContract.View2 getView() {
        return view;
    }
}
