package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.StatusContract;
import com.selvonia.drama.mvp.model.RetrievePasswordModel;

/**
 * Holds the view passed in at construction. toModel only narrows RetrievePasswordModel to the contract type
 * without copying.
 */
public class RetrievePasswordModule {

    private StatusContract.View2 view;

    public RetrievePasswordModule(StatusContract.View2 view) {
        this.view = view;
    }

    StatusContract.Model toModel(RetrievePasswordModel model) {
        return model;
    }

    StatusContract.View2 getView() {
        return view;
    }
}
