/*
 * Payment model whose one request, sendRedPacket3, goes through the repository manager's
 * ChatService; Gson and Application are held only until onDestroy clears them.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayRequestContract;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Payment request model. submitPay forwards the map to ChatService.sendRedPacket3 and returns its PayData
 * Observable.
 */
public class SingleSendRedModel extends BaseModel implements PayRequestContract.Model {
    private Gson mGson;
    private Application mApplication;

    public SingleSendRedModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * This method adds, removes and checks nothing in the map; it hands the same object to the
     * service.
     */
    @Override
    public Observable<PayData> submitPay(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ChatService.class).sendRedPacket3(map);
    }

    /**
     * Releases Gson and Application after base cleanup; submitPay does not depend on either.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
