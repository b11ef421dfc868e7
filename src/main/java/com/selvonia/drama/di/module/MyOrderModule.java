package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MyOrderContract;
import com.selvonia.drama.mvp.model.MyOrderModel;

/**
 * Holds the view passed in at construction. toModel only narrows MyOrderModel to the contract type
 * without copying.
 */
public class MyOrderModule {

    private MyOrderContract.View view;

    public MyOrderModule(MyOrderContract.View view) {
        this.view = view;
    }

    MyOrderContract.Model toModel(MyOrderModel model) {
        return model;
    }

    MyOrderContract.View getView() {
        return view;
    }
}
