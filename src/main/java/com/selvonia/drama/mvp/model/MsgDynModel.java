/*
 * Supplies the dynamics feed for MsgDynContract. Each fetchMsgDynamics call obtains the
 * ChatService Retrofit interface from the repository manager and returns its fetchTopicNotes
 * request for one page. Subscription and threading are left to the caller.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MsgDynContract;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.MsgDyn;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class MsgDynModel extends BaseModel implements MsgDynContract.MsgDynModel2 {

    /**
     * Like gson, this is held only until onDestroy sets it to null; no method in this class reads
     * either of them.
     */
    private Application application;
    private Gson gson;

    public MsgDynModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The page is forwarded unchanged, so zero or negative values reach ChatService.fetchTopicNotes as
     * given.
     */
    @Override
    public Observable<MsgDyn> fetchMsgDynamics(int page) {
       return mRepositoryManager.obtainRetrofitService(ChatService.class).fetchTopicNotes(page);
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
