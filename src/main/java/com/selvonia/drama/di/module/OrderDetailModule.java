package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.OrderContract;
import com.selvonia.drama.mvp.model.OrderDetailModel;

/**
 * Holds the view passed in at construction. toModel only narrows OrderDetailModel to the contract type
 * without copying.
 */
public class OrderDetailModule {

    private OrderContract.View2 view;

    public OrderDetailModule(OrderContract.View2 view) {
        this.view = view;
    }

    OrderContract.Model toModel(OrderDetailModel model) {
        return model;
    }

    OrderContract.View2 getView() {
        return view;
    }
}
