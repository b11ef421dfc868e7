package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NewFriendsContract;
import com.selvonia.drama.mvp.model.MsgNewFriendsModel;

/**
 * Holds the view passed in at construction. toModel only narrows MsgNewFriendsModel to the contract type
 * without copying.
 */
public class MsgNewFriendsModule {

    private NewFriendsContract.NewFriendsView view;

    public MsgNewFriendsModule(NewFriendsContract.NewFriendsView view) {
        this.view = view;
    }

    NewFriendsContract.NewFriendsModel toModel(MsgNewFriendsModel model) {
        return model;
    }

    NewFriendsContract.NewFriendsView getView() {
        return view;
    }
}
