package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FriendsPageContract;
import com.selvonia.drama.mvp.model.VisitorRecordModel;

/**
 * Holds the view passed in at construction. toModel only narrows VisitorRecordModel to the contract type
 * without copying.
 */
public class VisitorRecordModule {

    private FriendsPageContract.FriendsPageView view;

    public VisitorRecordModule(FriendsPageContract.FriendsPageView view) {
        this.view = view;
    }

    FriendsPageContract.FriendsPageModel toModel(VisitorRecordModel model) {
        return model;
    }

    FriendsPageContract.FriendsPageView getView() {
        return view;
    }
}
