package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeListContract;
import com.selvonia.drama.mvp.model.MyReleaseModel;

/**
 * Holds the view passed in at construction. toModel only narrows MyReleaseModel to the contract type
 * without copying.
 */
public class MyReleaseModule {

    private NoticeListContract.View2 view;

    public MyReleaseModule(NoticeListContract.View2 view) {
        this.view = view;
    }

    NoticeListContract.Model toModel(MyReleaseModel model) {
        return model;
    }

    NoticeListContract.View2 getView() {
        return view;
    }
}
