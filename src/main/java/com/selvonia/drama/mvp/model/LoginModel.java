/*
 * Logs the user in, either with a map sent to UserApi.login or with a map sent to
 * UserApi.loginByOpenPlat. Both streams pass each Login through a SaveLoginFunction built with the
 * Application, so that step runs before the caller's subscriber receives the result. If the
 * request fails, the map step is skipped and the error goes straight to the subscriber.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.LoginContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.Login;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class LoginModel extends BaseModel implements LoginContract.LoginModel2 {
    private Gson gson;
    private Application application;

    public LoginModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<Login> loginWithPassword(Map<String, String> params) {
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .login(params)
                .map(new SaveLoginFunction(application));
    }

    @Override
    public Observable<Login> loginWithCode(Map<String, String> params) {
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .loginByOpenPlat(params)
                .map(new SaveLoginFunction(application));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
