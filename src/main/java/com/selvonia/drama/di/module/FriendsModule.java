package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.ShareContactsContract;
import com.selvonia.drama.mvp.model.FriendsModel;

/**
 * Holds the view passed in at construction. provideModel only narrows FriendsModel to the contract
 * type without copying.
 */
public class FriendsModule {

    private ShareContactsContract.ShareContactsView view;

    public FriendsModule(ShareContactsContract.ShareContactsView view) {
        this.view = view;
    }

    public ShareContactsContract.ShareContactsModel provideModel(FriendsModel model) {
        return model;
    }

    public ShareContactsContract.ShareContactsView provideView() {
        return view;
    }
}
