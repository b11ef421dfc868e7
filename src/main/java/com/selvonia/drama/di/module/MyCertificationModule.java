package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.EmptyContract;
import com.selvonia.drama.mvp.model.MyCertificationModel;

/**
 * Holds the view passed in at construction. toModel only narrows MyCertificationModel to the contract type
 * without copying.
 */
public class MyCertificationModule {

    private EmptyContract.EmptyView view;

    public MyCertificationModule(EmptyContract.EmptyView view) {
        this.view = view;
    }

    EmptyContract.EmptyModel toModel(MyCertificationModel model) {
        return model;
    }

    EmptyContract.EmptyView getView() {
        return view;
    }
}
