/*
 * Data source for the type contract that combines three request paths: upload token and choice
 * list from TokenApi, skill creation from SkillApi, and city lists delegated to a RegisteredModel
 * built in the constructor.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.TypeContract;
import com.selvonia.drama.mvp.model.api.SkillApi;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.Type;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class SkillAddModel extends BaseModel implements TypeContract.Model {
    private Gson mGson;
    private Application mApplication;

    public SkillAddModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
        // The field is declared below the constructor but has no initializer, so this assignment
        // is the value it keeps; the helper shares this model's repository manager and
        // Application.
        mRegisteredModel = new RegisteredModel(repositoryManager, application);
    }

    private RegisteredModel mRegisteredModel;

    @Override
    public Observable<NoResult> submitType() {
        return mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchUploadToken();
    }

    /**
     * Delegates entirely to the helper, so city results and errors are whatever
     * RegisteredModel.getCityList produces for proId.
     */
    @Override
    public Observable<CityList> getCityList(int proId) {
        return mRegisteredModel.getCityList(proId);
    }

    @Override
    public Observable<NoResult> submitTypeParams(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(SkillApi.class).createSkill(map);
    }

    @Override
    public Observable<Type> getTypeList(int id) {
        return mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchChoiceList(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
