package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PlaceholderContract;
import com.selvonia.drama.mvp.model.MyInvitationModel;

/**
 * Holds the view passed in at construction. toModel only narrows MyInvitationModel to the contract type
 * without copying.
 */
public class MyInvitationModule {

    private PlaceholderContract.View2 view;

    public MyInvitationModule(PlaceholderContract.View2 view) {
        this.view = view;
    }

    PlaceholderContract.Model toModel(MyInvitationModel model) {
        return model;
    }

    PlaceholderContract.View2 getView() {
        return view;
    }
}
