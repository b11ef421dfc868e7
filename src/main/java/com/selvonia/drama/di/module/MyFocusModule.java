package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MyAttentionContract;
import com.selvonia.drama.mvp.model.MyFocusModel;

/**
 * Holds the view passed in at construction. toModel only narrows MyFocusModel to the contract type
 * without copying.
 */
public class MyFocusModule {

    private MyAttentionContract.View2 view;

    public MyFocusModule(MyAttentionContract.View2 view) {
        this.view = view;
    }

    MyAttentionContract.Model toModel(MyFocusModel model) {
        return model;
    }

    MyAttentionContract.View2 getView() {
        return view;
    }
}
