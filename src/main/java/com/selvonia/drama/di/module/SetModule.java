package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CacheContract;
import com.selvonia.drama.mvp.model.SetModel;

/**
 * Holds the view passed in at construction. toModel only narrows SetModel to the contract type
 * without copying.
 */
public class SetModule {

    private CacheContract.View2 view;

    public SetModule(CacheContract.View2 view) {
        this.view = view;
    }

    CacheContract.Model toModel(SetModel model) {
        return model;
    }

    CacheContract.View2 getView() {
        return view;
    }
}
