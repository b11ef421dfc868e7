/*
 * Sends a password change through UserApi.updatePassword, passing the old password first and the
 * new one second. Both arguments are plain strings, so swapping them at a call site would still
 * compile but would send them reversed. The NoResult Observable is returned without a
 * subscription, and onDestroy releases Gson and Application after the base cleanup.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoResultContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class ChangePasswordModel extends BaseModel implements NoResultContract.NoResultModel {
    private Gson gson;
    private Application application;

    public ChangePasswordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<NoResult> submitPair(String oldPass, String newPass) {
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .updatePassword(oldPass, newPass);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
