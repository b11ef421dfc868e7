/*
 * Sends one privacy setting for SingleActionContract. submitAction forwards its string to
 * UserApi.setPrivate and returns the NoResult Observable without mapping.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SingleActionContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class PrivacySettingModel extends BaseModel implements SingleActionContract.Model {

    private Application application;
    private Gson gson;

    public PrivacySettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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

    @Override
    public Observable<NoResult> submitAction(String s) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).setPrivate(s);
    }
}
