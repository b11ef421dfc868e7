/*
 * Keeps the view given at construction and exposes it and the ArtistModel, upcast to its contract,
 * to the factories in this package.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.ArtistTypeContract;
import com.selvonia.drama.mvp.model.ArtistModel;

public class ArtistModule {

    private ArtistTypeContract.ArtistTypeView view;

    public ArtistModule(ArtistTypeContract.ArtistTypeView view) {
        this.view = view;
    }

    ArtistTypeContract.ArtistTypeModel toModel(ArtistModel model) {
        return model;
    }

    ArtistTypeContract.ArtistTypeView getView() {
        return view;
    }
}
