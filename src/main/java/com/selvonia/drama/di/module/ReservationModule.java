package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SingleSubmitContract;
import com.selvonia.drama.mvp.model.ReservationModel;

/**
 * Holds the view passed in at construction. toModel only narrows ReservationModel to the contract type
 * without copying.
 */
public class ReservationModule {

    private SingleSubmitContract.View2 view;

    public ReservationModule(SingleSubmitContract.View2 view) {
        this.view = view;
    }

    SingleSubmitContract.Model toModel(ReservationModel model) {
        return model;
    }

    SingleSubmitContract.View2 getView() {
        return view;
    }
}
