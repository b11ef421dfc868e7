package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TopicContract;
import com.selvonia.drama.mvp.model.TopicModel;

/**
 * Holds the view passed in at construction. toModel only narrows TopicModel to the contract type
 * without copying.
 */
public class TopicModule {

    private TopicContract.View2 view;

    public TopicModule(TopicContract.View2 view) {
        this.view = view;
    }

    TopicContract.Model toModel(TopicModel model) {
        return model;
    }

    TopicContract.View2 getView() {
        return view;
    }
}
