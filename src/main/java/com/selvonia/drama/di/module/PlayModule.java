package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.RewardContract;
import com.selvonia.drama.mvp.model.PlayModel;

/**
 * Holds the view passed in at construction. toModel only narrows PlayModel to the contract type
 * without copying.
 */
public class PlayModule {

    private RewardContract.View2 view;

    public PlayModule(RewardContract.View2 view) {
        this.view = view;
    }

    RewardContract.Model toModel(PlayModel model) {
        return model;
    }

    RewardContract.View2 getView() {
        return view;
    }
}
