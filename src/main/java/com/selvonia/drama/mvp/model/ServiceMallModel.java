/*
 * Skill-list data source that forwards a query map to SkillApi.getAllSkillList via the repository
 * manager's Retrofit service and returns the resulting Observable.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SkillListContract;
import com.selvonia.drama.mvp.model.api.SkillApi;
import com.selvonia.drama.mvp.model.entity.SkillList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class ServiceMallModel extends BaseModel implements SkillListContract.Model {
    private Gson mGson;
    private Application mApplication;

    public ServiceMallModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The map values are Objects, so any parameter types the caller puts in reach the service
     * untouched; an empty map is forwarded as well.
     */
    @Override
    public Observable<SkillList> getSkillList(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(SkillApi.class).getAllSkillList(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
