package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingDetailContract;
import com.selvonia.drama.mvp.model.DoingDetailModel;

/**
 * Holds the view passed in at construction. toModel only narrows DoingDetailModel to the contract type
 * without copying.
 */
public class DoingDetailModule {

    private DoingDetailContract.DoingDetailView view;

    public DoingDetailModule(DoingDetailContract.DoingDetailView view) {
        this.view = view;
    }

    DoingDetailContract.DoingDetailModel2 toModel(DoingDetailModel model) {
        return model;
    }

    DoingDetailContract.DoingDetailView getView() {
        return view;
    }
}
