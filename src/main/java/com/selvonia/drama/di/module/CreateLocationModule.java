/*
 * Keeps the view given at construction and exposes it and a CreateLocationModel, upcast to its
 * contract, to package factories.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityContract;
import com.selvonia.drama.mvp.model.CreateLocationModel;

public class CreateLocationModule {

    private CityContract.CityView view;

    public CreateLocationModule(CityContract.CityView view) {
        this.view = view;
    }

    CityContract.CityModel toModel(CreateLocationModel model) {
        return model;
    }

    CityContract.CityView getView() {
        return view;
    }
}
