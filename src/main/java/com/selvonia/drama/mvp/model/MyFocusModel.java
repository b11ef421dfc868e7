/*
 * Loads the user's attention list for MyAttentionContract. getMyAttention fetches UserApi from the
 * repository manager and returns its getCollectionList request for the given page unchanged.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MyAttentionContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.MyAttention;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class MyFocusModel extends BaseModel implements MyAttentionContract.Model {

    private Application application;
    private Gson gson;

    public MyFocusModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<MyAttention> getMyAttention(int page) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getCollectionList(page);
    }
}
