package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.RedCheckContract;
import com.selvonia.drama.mvp.model.RedDetailModel;

/**
 * Holds the view passed in at construction. toModel only narrows RedDetailModel to the contract type
 * without copying.
 */
public class RedDetailModule {

    private RedCheckContract.View2 view;

    public RedDetailModule(RedCheckContract.View2 view) {
        this.view = view;
    }

    RedCheckContract.Model toModel(RedDetailModel model) {
        return model;
    }

    RedCheckContract.View2 getView() {
        return view;
    }
}
