package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingListContract;
import com.selvonia.drama.mvp.model.DoingModel;

/**
 * Holds the view passed in at construction. toModel only narrows DoingModel to the contract type
 * without copying.
 */
public class DoingModule {

    private DoingListContract.DoingListView view;

    public DoingModule(DoingListContract.DoingListView view) {
        this.view = view;
    }

    DoingListContract.DoingListModel toModel(DoingModel model) {
        return model;
    }

    DoingListContract.DoingListView getView() {
        return view;
    }
}
