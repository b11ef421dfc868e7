/*
 * Satisfies EmptyContract.EmptyModel without making any requests. It keeps the repository manager
 * through BaseModel and holds the Gson and Application references until onDestroy clears them.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.EmptyContract;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

public class MyCertificationModel extends BaseModel implements EmptyContract.EmptyModel {

    /**
     * This class uses it only when onDestroy clears it.
     */
    private Application application;
    private Gson gson;

    public MyCertificationModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * 这里完成释放资源的操作
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
