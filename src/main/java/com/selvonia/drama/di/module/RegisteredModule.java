package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.RegisteredModel;

/**
 * Holds the view passed in at construction. toModel only narrows RegisteredModel to the contract type
 * without copying.
 */
public class RegisteredModule {

    private CityLoginContract.View2 view;

    public RegisteredModule(CityLoginContract.View2 view) {
        this.view = view;
    }

    CityLoginContract.Model toModel(RegisteredModel model) {
        return model;
    }

    CityLoginContract.View2 getView() {
        return view;
    }
}
