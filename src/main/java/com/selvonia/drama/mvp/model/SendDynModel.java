/*
 * Data source for the JSON data contract: loadData and submitData go to CommentService, refresh
 * goes to TokenApi, and every method hands back the service Observable unchanged. Gson and
 * Application are kept only to be released in onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.JsonDataContract;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class SendDynModel extends BaseModel implements JsonDataContract.Model {
    private Gson mGson;
    private Application mApplication;

    public SendDynModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Takes no arguments and requests a topic id from CommentService; the NoResult response type
     * comes from the service method's declared return type.
     */
    @Override
    public Observable<NoResult> loadData() {
        return mRepositoryManager.obtainRetrofitService(CommentService.class).fetchTopicId();
    }

    /**
     * Sends the caller's string map as-is to createTopic; no keys are added or checked here.
     */
    @Override
    public Observable<NoResult> submitData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommentService.class).createTopic(map);
    }

    /**
     * refresh issues the same TokenApi.fetchUploadToken request that SkillAddModel.submitType uses. It
     * makes no CommentService call.
     */
    @Override
    public Observable<NoResult> refresh() {
        return mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchUploadToken();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
