package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingSearchContract;
import com.selvonia.drama.mvp.model.DoingMoveListModel;

/**
 * Holds the view passed in at construction. toModel only narrows DoingMoveListModel to the contract type
 * without copying.
 */
public class DoingMoveListModule {

    private DoingSearchContract.DoingSearchView view;

    public DoingMoveListModule(DoingSearchContract.DoingSearchView view) {
        this.view = view;
    }

    DoingSearchContract.DoingSearchModel toModel(DoingMoveListModel model) {
        return model;
    }

    DoingSearchContract.DoingSearchView getView() {
        return view;
    }
}
