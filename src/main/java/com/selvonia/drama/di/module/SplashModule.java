package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.OpenScreenAdContract;
import com.selvonia.drama.mvp.model.SplashModel;

/**
 * Holds the view passed in at construction. toModel only narrows SplashModel to the contract type
 * without copying.
 */
public class SplashModule {

    private OpenScreenAdContract.View2 view;

    public SplashModule(OpenScreenAdContract.View2 view) {
        this.view = view;
    }

    OpenScreenAdContract.Model toModel(SplashModel model) {
        return model;
    }

    OpenScreenAdContract.View2 getView() {
        return view;
    }
}
