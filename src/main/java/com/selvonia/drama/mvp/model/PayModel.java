/*
 * Routes each PaymentContract call to one PayApi request obtained from the repository manager.
 * Arguments are passed through and the response is returned unmapped. The four methods share no
 * state and can be called in any order.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.api.PayApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class PayModel extends BaseModel implements PaymentContract.Model {

    private Application application;
    private Gson gson;

    public PayModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<NoResult> setPayPassword(String password) {
        return mRepositoryManager.obtainRetrofitService(PayApi.class).verifyPayPassword(password);
    }

    @Override
    public Observable<PayData> getPayInfo(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(PayApi.class).pay(maps);
    }

    @Override
    public Observable<NoResult> submitPayPassword(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PayApi.class).updatePayPassword(map);
    }

    @Override
    public Observable<NoResult> submitPayment(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(PayApi.class).checkPayPassword(map);
    }
}
