package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityListContract;
import com.selvonia.drama.mvp.model.AddressModel;

/**
 * Holds the view passed in at construction. toModel only narrows AddressModel to the contract type
 * without copying.
 */
public class AddressModule {

    private CityListContract.View2 view;

    public AddressModule(CityListContract.View2 view) {
        this.view = view;
    }

    CityListContract.Model toModel(AddressModel model) {
        return model;
    }

    CityListContract.View2 getView() {
        return view;
    }
}
