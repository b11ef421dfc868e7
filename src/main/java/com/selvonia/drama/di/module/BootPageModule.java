/*
 * Stores the view passed to the constructor and lets the package's factories read it and upcast a
 * BootPageModel to its contract.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BaseEmptyContract;
import com.selvonia.drama.mvp.model.BootPageModel;

public class BootPageModule {

    private BaseEmptyContract.BaseEmptyView view;

    public BootPageModule(BaseEmptyContract.BaseEmptyView view) {
        this.view = view;
    }

    BaseEmptyContract.BaseEmptyModel toModel(BootPageModel model) {
        return model;
    }

    BaseEmptyContract.BaseEmptyView getView() {
        return view;
    }
}
