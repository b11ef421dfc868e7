package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BlankContract;
import com.selvonia.drama.mvp.model.StartPageModel;

/**
 * Holds the view passed in at construction. toModel only narrows StartPageModel to the contract type
 * without copying.
 */
public class StartPageModule {

    private BlankContract.View2 view;

    public StartPageModule(BlankContract.View2 view) {
        this.view = view;
    }

    BlankContract.Model toModel(StartPageModel model) {
        return model;
    }

    BlankContract.View2 getView() {
        return view;
    }
}
