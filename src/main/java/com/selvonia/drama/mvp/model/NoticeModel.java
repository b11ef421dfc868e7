/*
 * Provides the tag list for TagContract through a cache layer. The NoticeApi request is built
 * first and handed to NoticeCacheProvider.getTags, and the Observable that getTags returns is the
 * one the caller receives.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.TagContract;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.entity.TagList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class NoticeModel extends BaseModel implements TagContract.Model {

    private Application application;
    private Gson gson;

    public NoticeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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


    @Override
    public Observable<TagList> getTagList() {
        // Building this Observable sends nothing. With Retrofit's RxJava adapter, the request runs
        // only if getTags subscribes to it.
        Observable<TagList> load = mRepositoryManager.obtainRetrofitService(NoticeApi.class).getTagList();

        return mRepositoryManager.obtainCacheService(com.selvonia.drama.mvp.model.api.cache.NoticeCacheProvider.class).getTags(load);
    }
}
