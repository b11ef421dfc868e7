package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PostContract;
import com.selvonia.drama.mvp.model.PostSelectModel;

/**
 * Holds the view passed in at construction. toModel only narrows PostSelectModel to the contract type
 * without copying.
 */
public class PostSelectModule {

    private PostContract.View2 view;

    public PostSelectModule(PostContract.View2 view) {
        this.view = view;
    }

    PostContract.Model toModel(PostSelectModel model) {
        return model;
    }

    PostContract.View2 getView() {
        return view;
    }
}
