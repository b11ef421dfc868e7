package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MemberContract;
import com.selvonia.drama.mvp.model.MemberCenterModel;

/**
 * Holds the view passed in at construction. toModel only narrows MemberCenterModel to the contract type
 * without copying.
 */
public class MemberCenterModule {

    private MemberContract.MemberView view;

    public MemberCenterModule(MemberContract.MemberView view) {
        this.view = view;
    }

    MemberContract.MemberModel toModel(MemberCenterModel model) {
        return model;
    }

    MemberContract.MemberView getView() {
        return view;
    }
}
