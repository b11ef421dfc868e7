/*
 * Holds the view passed to the constructor and exposes it, along with a CountryNumberModel as its
 * contract, to the factories in this package.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CountryCodeContract;
import com.selvonia.drama.mvp.model.CountryNumberModel;

public class CountryNumberModule {

    private CountryCodeContract.CountryCodeView view;

    public CountryNumberModule(CountryCodeContract.CountryCodeView view) {
        this.view = view;
    }

    CountryCodeContract.CountryCodeModel toModel(CountryNumberModel model) {
        return model;
    }

    CountryCodeContract.CountryCodeView getView() {
        return view;
    }
}
