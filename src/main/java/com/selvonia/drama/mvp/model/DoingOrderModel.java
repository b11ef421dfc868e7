/*
 * Starts a payment for an item by asking OrderService.sendInvitPacket for PayData built from an id
 * and a type string. The PayData stream is returned just as Retrofit produces it, so the caller
 * subscribes, receives the server's payment data and handles any network or server error itself.
 * onDestroy clears Gson and Application after the base cleanup.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayContract;
import com.selvonia.drama.mvp.model.api.OrderService;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class DoingOrderModel extends BaseModel implements PayContract.PayModel2 {
    private Gson gson;
    private Application application;

    public DoingOrderModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * id and type are both strings and must reach sendInvitPacket in this order.
     */
    @Override
    public Observable<PayData> payOrder(String id, String type) {
        return mRepositoryManager
                .obtainRetrofitService(OrderService.class)
                .sendInvitPacket(id, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
