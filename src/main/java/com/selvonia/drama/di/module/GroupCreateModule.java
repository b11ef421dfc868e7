package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.GroupInfoContract;
import com.selvonia.drama.mvp.model.GroupCreateModel;

/**
 * Holds the view passed in at construction. toModel only narrows GroupCreateModel to the contract type
 * without copying.
 */
public class GroupCreateModule {

    private GroupInfoContract.GroupInfoView view;

    public GroupCreateModule(GroupInfoContract.GroupInfoView view) {
        this.view = view;
    }

    GroupInfoContract.GroupInfoModel toModel(GroupCreateModel model) {
        return model;
    }

    GroupInfoContract.GroupInfoView getView() {
        return view;
    }
}
