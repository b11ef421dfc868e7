/*
 * Friends-page model that requests one page of Friends from UserApi.getReloginList via the
 * repository manager and returns the service Observable untouched; Gson and Application are held
 * only for onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.FriendsPageContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class VisitorRecordModel extends BaseModel implements FriendsPageContract.FriendsPageModel {
    private Gson mGson;
    private Application mApplication;

    public VisitorRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * page and itemsPerPage go to the service as given, with no bounds check, so zero or negative
     * values reach the request unchanged.
     */
    @Override
    public Observable<Friends> fetchFriends(int page, int itemsPerPage) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getReloginList(page, itemsPerPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
