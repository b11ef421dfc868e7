package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SingleActionContract;
import com.selvonia.drama.mvp.model.PrivacySettingModel;

/**
 * Holds the view passed in at construction. toModel only narrows PrivacySettingModel to the contract type
 * without copying.
 */
public class PrivacySettingModule {

    private SingleActionContract.View2 view;

    public PrivacySettingModule(SingleActionContract.View2 view) {
        this.view = view;
    }

    SingleActionContract.Model toModel(PrivacySettingModel model) {
        return model;
    }

    SingleActionContract.View2 getView() {
        return view;
    }
}
