/*
 * Loads the list for PostContract. getPostList takes no input and returns the
 * UserApi.getChoiseList request, with UserApi obtained through the repository manager on each
 * call.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PostContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.Post;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class PostSelectModel extends BaseModel implements PostContract.Model {

    /**
     * Held only so onDestroy can clear it; no method here reads it or gson.
     */
    private Application application;
    private Gson gson;

    public PostSelectModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<Post> getPostList() {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getChoiseList();
    }
}
