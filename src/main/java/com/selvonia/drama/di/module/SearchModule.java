package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SearchContract;
import com.selvonia.drama.mvp.model.SearchModel;

/**
 * Holds the view passed in at construction. toModel only narrows SearchModel to the contract type
 * without copying.
 */
public class SearchModule {

    private SearchContract.View2 view;

    public SearchModule(SearchContract.View2 view) {
        this.view = view;
    }

    SearchContract.Model toModel(SearchModel model) {
        return model;
    }

    SearchContract.View2 getView() {
        return view;
    }
}
