/*
 * Stores the view from its constructor and offers it, plus a ChatModel upcast, to package
 * factories.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PlainContract;
import com.selvonia.drama.mvp.model.ChatModel;

public class ChatModule {

    private PlainContract.PlainView view;

    public ChatModule(PlainContract.PlainView view) {
        this.view = view;
    }

    PlainContract.PlainModel toModel(ChatModel model) {
        return model;
    }

    PlainContract.PlainView getView() {
        return view;
    }
}
