package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.JsonDataContract;
import com.selvonia.drama.mvp.model.SendDynModel;

/**
 * Holds the view passed in at construction. toModel only narrows SendDynModel to the contract type
 * without copying.
 */
public class SendDynModule {

    private JsonDataContract.View2 view;

    public SendDynModule(JsonDataContract.View2 view) {
        this.view = view;
    }

    JsonDataContract.Model toModel(SendDynModel model) {
        return model;
    }

    JsonDataContract.View2 getView() {
        return view;
    }
}
