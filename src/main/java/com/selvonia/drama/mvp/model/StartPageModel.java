/*
 * Model for the blank contract with no requests of its own; it only holds the injected Gson and
 * Application, and onDestroy drops them after the base class cleanup.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.BlankContract;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

public class StartPageModel extends BaseModel implements BlankContract.Model{
    private Gson mGson;
    private Application mApplication;

    public StartPageModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
