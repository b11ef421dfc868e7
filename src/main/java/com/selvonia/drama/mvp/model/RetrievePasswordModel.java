/*
 * Drives password recovery for StatusContract in two steps: submit sends the caller's map to
 * UserApi.sendCode, and update sends another map to UserApi.resetPassword. The class keeps no
 * state between the two calls, so the caller must put any value from the first step into the
 * second map.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.StatusContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class RetrievePasswordModel extends BaseModel implements StatusContract.Model {

    private Application application;
    private Gson gson;
    public RetrievePasswordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<NoResult> submit(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).sendCode(maps);
    }

    @Override
    public Observable<NoResult> update(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).resetPassword(maps);
    }
}
