package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.UserListContract;
import com.selvonia.drama.mvp.model.UserModel;

/**
 * Holds the view passed in at construction. toModel only narrows UserModel to the contract type
 * without copying.
 */
public class UserModule {

    private UserListContract.UserListView view;

    public UserModule(UserListContract.UserListView view) {
        this.view = view;
    }

    UserListContract.UserListModel toModel(UserModel model) {
        return model;
    }

    UserListContract.UserListView getView() {
        return view;
    }
}
