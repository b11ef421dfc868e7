package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeDetailContract;
import com.selvonia.drama.mvp.model.NoticeDetailModel;

/**
 * Holds the view passed in at construction. toModel only narrows NoticeDetailModel to the contract type
 * without copying.
 */
public class NoticeDetailModule {

    private NoticeDetailContract.View2 view;

    public NoticeDetailModule(NoticeDetailContract.View2 view) {
        this.view = view;
    }

    NoticeDetailContract.Model toModel(NoticeDetailModel model) {
        return model;
    }

    NoticeDetailContract.View2 getView() {
        return view;
    }
}
