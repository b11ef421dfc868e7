package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.LoginContract;
import com.selvonia.drama.mvp.model.LoginModel;

/**
 * Holds the view passed in at construction. toModel only narrows LoginModel to the contract type
 * without copying.
 */
public class LoginModule {

    private LoginContract.LoginView view;

    public LoginModule(LoginContract.LoginView view) {
        this.view = view;
    }

    LoginContract.LoginModel2 toModel(LoginModel model) {
        return model;
    }

    LoginContract.LoginView getView() {
        return view;
    }
}
