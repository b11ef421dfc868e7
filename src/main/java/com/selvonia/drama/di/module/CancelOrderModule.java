/*
 * Holds the view from its constructor and gives package factories both that view and a
 * CancelOrderModel as its contract.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MapPostContract;
import com.selvonia.drama.mvp.model.CancelOrderModel;

public class CancelOrderModule {

    private MapPostContract.MapPostView view;

    public CancelOrderModule(MapPostContract.MapPostView view) {
        this.view = view;
    }

    MapPostContract.MapPostModel toModel(CancelOrderModel model) {
        return model;
    }

    MapPostContract.MapPostView getView() {
        return view;
    }
}
