package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeTypeContract;
import com.selvonia.drama.mvp.model.TypeModel;

/**
 * Holds the view passed in at construction. toModel only narrows TypeModel to the contract type
 * without copying.
 */
public class TypeModule {

    private NoticeTypeContract.View2 view;

    public TypeModule(NoticeTypeContract.View2 view) {
        this.view = view;
    }

    NoticeTypeContract.Model toModel(TypeModel model) {
        return model;
    }

    NoticeTypeContract.View2 getView() {
        return view;
    }
}
