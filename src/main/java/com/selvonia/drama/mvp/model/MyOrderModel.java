/*
 * Implements MyOrderContract.Model without any data calls, so its only work is holding Gson and
 * Application until onDestroy clears them.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MyOrderContract;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

public class MyOrderModel extends BaseModel implements MyOrderContract.Model {

    private Application application;
    private Gson gson;

    public MyOrderModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Calls the BaseModel teardown before dropping the two references held here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
