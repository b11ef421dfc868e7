/*
 * Starts a payment through ChatService.sendRedPacket4 using a map built by the caller. The request
 * runs when the returned Observable is subscribed, and network or server failures arrive as
 * onError for the caller to handle. Gson and Application are kept only until onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayMapContract;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class GroupSendModel extends BaseModel implements PayMapContract.PayMapModel {
    private Gson gson;
    private Application application;

    public GroupSendModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * params reaches sendRedPacket4 unchanged, and the PayData returned is passed straight to
     * the caller.
     */
    @Override
    public Observable<PayData> submitPayment(Map<String, String> params) {
        return mRepositoryManager
                .obtainRetrofitService(ChatService.class)
                .sendRedPacket4(params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
