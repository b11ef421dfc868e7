package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.MainModel;

/**
 * Holds the view passed in at construction. toModel only narrows MainModel to the contract type
 * without copying.
 */
public class MainModule {

    private FindContract.FindView view;

    public MainModule(FindContract.FindView view) {
        this.view = view;
    }

    FindContract.FindModel toModel(MainModel model) {
        return model;
    }

    FindContract.FindView getView() {
        return view;
    }
}
