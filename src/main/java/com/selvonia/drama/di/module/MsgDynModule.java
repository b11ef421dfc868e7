package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MsgDynContract;
import com.selvonia.drama.mvp.model.MsgDynModel;

/**
 * Holds the view passed in at construction. toModel only narrows MsgDynModel to the contract type
 * without copying.
 */
public class MsgDynModule {

    private MsgDynContract.MsgDynView view;

    public MsgDynModule(MsgDynContract.MsgDynView view) {
        this.view = view;
    }

    MsgDynContract.MsgDynModel2 toModel(MsgDynModel model) {
        return model;
    }

    MsgDynContract.MsgDynView getView() {
        return view;
    }
}
