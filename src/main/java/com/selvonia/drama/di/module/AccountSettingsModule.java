package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.AuthorizedContract;
import com.selvonia.drama.mvp.model.AccountSettingsModel;

/**
 * Holds the view passed in at construction. toModel only narrows AccountSettingsModel to the contract type
 * without copying.
 */
public class AccountSettingsModule {

    private AuthorizedContract.View2 view;

    public AccountSettingsModule(AuthorizedContract.View2 view) {
        this.view = view;
    }

    AuthorizedContract.Model toModel(AccountSettingsModel model) {
        return model;
    }

    AuthorizedContract.View2 getView() {
        return view;
    }
}
