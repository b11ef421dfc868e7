package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DynamicDetailContract;
import com.selvonia.drama.mvp.model.DynDetailsModel;

/**
 * Holds the view passed in at construction. toModel only narrows DynDetailsModel to the contract type
 * without copying.
 */
public class DynDetailsModule {

    private DynamicDetailContract.DynamicDetailView view;

    public DynDetailsModule(DynamicDetailContract.DynamicDetailView view) {
        this.view = view;
    }

    DynamicDetailContract.DynamicDetailModel toModel(DynDetailsModel model) {
        return model;
    }

    DynamicDetailContract.DynamicDetailView getView() {
        return view;
    }
}
