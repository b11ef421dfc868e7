/*
 * A chat model with no request methods: it keeps the Gson and Application given at construction
 * and, once the base onDestroy has run, sets both to null.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PlainContract;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

public class ChatModel extends BaseModel implements PlainContract.PlainModel {
    private Gson gson;
    private Application application;

    public ChatModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
