package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.UserInfoContract;
import com.selvonia.drama.mvp.model.PersonalModel;

/**
 * Holds the view passed in at construction. toModel only narrows PersonalModel to the contract type
 * without copying.
 */
public class PersonalModule {

    private UserInfoContract.View2 view;

    public PersonalModule(UserInfoContract.View2 view) {
        this.view = view;
    }

    UserInfoContract.Model toModel(PersonalModel model) {
        return model;
    }

    UserInfoContract.View2 getView() {
        return view;
    }
}
