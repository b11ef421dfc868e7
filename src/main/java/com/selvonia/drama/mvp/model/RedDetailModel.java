/*
 * Looks up a red packet for RedCheckContract through ChatService.fetchRedPacketInfo, with
 * ChatService obtained from the repository manager on each call. The class keeps no state besides
 * the Gson and Application references it releases in onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.RedCheckContract;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class RedDetailModel extends BaseModel implements RedCheckContract.Model {

    /**
     * getRedCheck reads neither this nor gson; both exist only to be cleared in onDestroy.
     */
    private Application application;
    private Gson gson;

    public RedDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The argument is forwarded unchanged to ChatService.fetchRedPacketInfo, and the RedCheck response is
     * returned as is.
     */
    @Override
    public Observable<RedCheck> getRedCheck(String s) {
        return mRepositoryManager.obtainRetrofitService(ChatService.class).fetchRedPacketInfo(s);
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
