package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayDataContract;
import com.selvonia.drama.mvp.model.MyWalletModel;

/**
 * Holds the view passed in at construction. toModel only narrows MyWalletModel to the contract type
 * without copying.
 */
public class MyWalletModule {

    private PayDataContract.View2 view;

    public MyWalletModule(PayDataContract.View2 view) {
        this.view = view;
    }

    PayDataContract.Model toModel(MyWalletModel model) {
        return model;
    }

    PayDataContract.View2 getView() {
        return view;
    }
}
