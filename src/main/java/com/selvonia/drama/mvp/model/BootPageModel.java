/*
 * A model for the boot page that makes no requests: its constructor stores Gson and Application,
 * and onDestroy sets both to null after the base class cleanup has run.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.BaseEmptyContract;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

public class BootPageModel extends BaseModel implements BaseEmptyContract.BaseEmptyModel {
    private Gson gson;
    private Application application;

    public BootPageModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
