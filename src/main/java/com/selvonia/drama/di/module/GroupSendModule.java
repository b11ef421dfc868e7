package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayMapContract;
import com.selvonia.drama.mvp.model.GroupSendModel;

/**
 * Holds the view passed in at construction. toModel only narrows GroupSendModel to the contract type
 * without copying.
 */
public class GroupSendModule {

    private PayMapContract.PayMapView view;

    public GroupSendModule(PayMapContract.PayMapView view) {
        this.view = view;
    }

    PayMapContract.PayMapModel toModel(GroupSendModel model) {
        return model;
    }

    PayMapContract.PayMapView getView() {
        return view;
    }
}
