/*
 * Backs a notice detail screen. It loads one notice by id through NoticeApi.getNoticeDetail and
 * sends reply submissions and deletions through NoticeApi, each as an Observable the caller
 * subscribes to. All three calls obtain NoticeApi from the repository manager on demand and share
 * no state.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoticeDetailContract;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoticeDetailInfo;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class NoticeDetailModel extends BaseModel implements NoticeDetailContract.Model {

    private Application application;
    private Gson gson;

    public NoticeDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }


    @Override
    public Observable<NoticeDetailInfo> getNoticeDetail(String id) {
        return mRepositoryManager.obtainRetrofitService(NoticeApi.class).getNoticeDetail(id);
    }

    @Override
    public Observable<NoResult> submitReply(String id, String content) {
        return mRepositoryManager.obtainRetrofitService(NoticeApi.class).addCollection(id, content);
    }

    @Override
    public Observable<NoResult> deleteReply(String id, String content) {
        return mRepositoryManager.obtainRetrofitService(NoticeApi.class).removeCollection(id, content);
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
}
