/*
 * Notice-type model that sends one request, NoticeApi.getNoticeTypes, through the repository
 * manager and returns its Observable untouched; Gson and Application are held only for onDestroy
 * to release.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoticeTypeContract;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.entity.NoticeTypeList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class TypeModel extends BaseModel implements NoticeTypeContract.Model {
    private Gson mGson;
    private Application mApplication;

    public TypeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The type string is forwarded unchanged; this method applies no default, caching or filtering
     * to the list that comes back.
     */
    @Override
    public Observable<NoticeTypeList> getNoticeTypeList(String type) {
        return mRepositoryManager.obtainRetrofitService(NoticeApi.class).getNoticeTypes(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
