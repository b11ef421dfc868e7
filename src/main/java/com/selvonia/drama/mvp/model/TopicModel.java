/*
 * Topic lookup model; the service is fetched from the repository manager per call and its
 * Observable is returned unchanged, so subscription, threading and errors belong to the caller.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.TopicContract;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.entity.Topic;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * Fetches the topic for a dynamic by dynamicId through CommentService.fetchTopics.
 */
public class TopicModel extends BaseModel implements TopicContract.Model {
    private Gson mGson;
    private Application mApplication;

    public TopicModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * dynamicId reaches the service as given, without null or empty checks.
     */
    @Override
    public Observable<Topic> getTopic(String dynamicId) {
        return mRepositoryManager.obtainRetrofitService(CommentService.class).fetchTopics(dynamicId);
    }

    /**
     * Clears Gson and Application after the base cleanup; getTopic reads neither of them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
