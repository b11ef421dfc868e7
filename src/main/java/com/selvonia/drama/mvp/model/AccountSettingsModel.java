/*
 * Backs the linked-accounts screen by turning three contract calls into UserApi requests: reading
 * the list of linked platforms, binding one, and unbinding one. Each method gets the Retrofit
 * service from the repository manager when it is called and returns that Observable unchanged, so
 * no request runs until the caller subscribes. Gson and Application are only stored here and
 * released in onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.AuthorizedContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.AuthorizedList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class AccountSettingsModel extends BaseModel implements AuthorizedContract.Model {
    private Gson gson;
    private Application application;

    public AccountSettingsModel(IRepositoryManager repositoryManager, Gson gson ,Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<AuthorizedList> getAuthorizedList() {
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .getAuthorizedList();
    }

    @Override
    public Observable<NoResult> authorize(HashMap<String, Object> params) {
        // The caller's map goes to bindOpenPlatByUid as is, with no key or value checks, so the
        // caller must build the full request body.
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .bindOpenPlatByUid(params);
    }

    @Override
    public Observable<NoResult> unauthorize(HashMap<String, Object> params) {
        // Works like authorize, but sends the caller's map unchanged to unbindOpenPlat.
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .unbindOpenPlat(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
