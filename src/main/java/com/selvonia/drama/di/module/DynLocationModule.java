package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DynLocationContract;
import com.selvonia.drama.mvp.model.DynLocationModel;

/**
 * Holds the view passed in at construction. provideModel only narrows DynLocationModel to the
 * contract type without copying.
 */
public class DynLocationModule {

    private DynLocationContract.DynLocationView view;

    public DynLocationModule(DynLocationContract.DynLocationView view) {
        this.view = view;
    }

    public DynLocationContract.DynLocationModel2 provideModel(DynLocationModel model) {
        return model;
    }

    public DynLocationContract.DynLocationView provideView() {
        return view;
    }
}
