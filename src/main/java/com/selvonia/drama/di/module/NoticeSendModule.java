package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.ArrayDataContract;
import com.selvonia.drama.mvp.model.NoticeSendModel;

/**
 * Holds the view passed in at construction. toModel only narrows NoticeSendModel to the contract type
 * without copying.
 */
public class NoticeSendModule {

    private ArrayDataContract.View2 view;

    public NoticeSendModule(ArrayDataContract.View2 view) {
        this.view = view;
    }

    ArrayDataContract.Model toModel(NoticeSendModel model) {
        return model;
    }

    ArrayDataContract.View2 getView() {
        return view;
    }
}
