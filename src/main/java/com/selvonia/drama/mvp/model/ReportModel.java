/*
 * Handles a report form for FormContract. loadForm returns the TokenApi upload-token request, and
 * submitForm sends the caller's map to SkillApi.reportError. Both services come from the
 * repository manager on each call, and their NoResult responses are returned unmapped.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.model.api.SkillApi;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class ReportModel extends BaseModel implements FormContract.Model {

    private Application application;
    private Gson gson;

    public ReportModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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


    /**
     * Loading the form only fetches TokenApi.fetchUploadToken. Nothing about the form itself is requested.
     */
    @Override
    public Observable<NoResult> loadForm() {
        return mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchUploadToken();
    }

    @Override
    public Observable<NoResult> submitForm(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(SkillApi.class).reportError(maps);
    }
}
