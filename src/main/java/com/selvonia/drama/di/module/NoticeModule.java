package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TagContract;
import com.selvonia.drama.mvp.model.NoticeModel;

/**
 * Holds the view passed in at construction. toModel only narrows NoticeModel to the contract type
 * without copying.
 */
public class NoticeModule {

    private TagContract.View2 view;

    public NoticeModule(TagContract.View2 view) {
        this.view = view;
    }

    TagContract.Model toModel(NoticeModel model) {
        return model;
    }

    TagContract.View2 getView() {
        return view;
    }
}
