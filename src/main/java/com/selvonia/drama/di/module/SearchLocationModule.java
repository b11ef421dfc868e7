package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BareContract;
import com.selvonia.drama.mvp.model.SearchLocationModel;

/**
 * Holds the view passed in at construction. toModel only narrows SearchLocationModel to the contract type
 * without copying.
 */
public class SearchLocationModule {

    private BareContract.View2 view;

    public SearchLocationModule(BareContract.View2 view) {
        this.view = view;
    }

    BareContract.Model toModel(SearchLocationModel model) {
        return model;
    }

    BareContract.View2 getView() {
        return view;
    }
}
