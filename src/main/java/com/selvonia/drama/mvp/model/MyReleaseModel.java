/*
 * Fetches notice list pages for NoticeListContract. It obtains NoticeApi through the repository
 * manager and returns its getNoticeList request for the requested page.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoticeListContract;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class MyReleaseModel extends BaseModel implements NoticeListContract.Model {

    private Application application;
    private Gson gson;


    public MyReleaseModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<NoticeList> getNoticeList(int page) {
        return mRepositoryManager.obtainRetrofitService(NoticeApi.class).getNoticeList(page);
    }
}
