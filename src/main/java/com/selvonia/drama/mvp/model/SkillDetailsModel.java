/*
 * Loads and deletes a single skill by id through the repository manager's SkillApi service; both
 * calls return the service Observable without change, and Gson and Application are kept only to be
 * released in onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SkillDetailContract;
import com.selvonia.drama.mvp.model.api.SkillApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Skill;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class SkillDetailsModel extends BaseModel implements SkillDetailContract.Model{
    private Gson mGson;
    private Application mApplication;

    public SkillDetailsModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<Skill> getSkillDetail(String skillId) {
        return mRepositoryManager.obtainRetrofitService(SkillApi.class).getSkillInfo(skillId);
    }

    /**
     * Uses the same skillId form as getSkillDetail; the id string is not checked for null or
     * emptiness before it reaches the service.
     */
    @Override
    public Observable<NoResult> deleteSkill(String skillId) {
        return mRepositoryManager.obtainRetrofitService(SkillApi.class).deleteSkill(skillId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
