/*
 * Keeps the view given at construction and exposes it, and a ChangePasswordModel cast to its
 * contract, to the package's factories.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoResultContract;
import com.selvonia.drama.mvp.model.ChangePasswordModel;

public class ChangePasswordModule {

    private NoResultContract.NoResultView view;

    public ChangePasswordModule(NoResultContract.NoResultView view) {
        this.view = view;
    }

    NoResultContract.NoResultModel toModel(ChangePasswordModel model) {
        return model;
    }

    NoResultContract.NoResultView getView() {
        return view;
    }
}
