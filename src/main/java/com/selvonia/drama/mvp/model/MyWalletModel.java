/*
 * Exposes the wallet's payment data for PayDataContract. getPayData takes no input and returns
 * UserApi.getPayInfo from the repository-managed Retrofit service without changing it.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PayDataContract;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class MyWalletModel extends BaseModel implements PayDataContract.Model {

    private Application application;
    private Gson gson;

    public MyWalletModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<PayData> getPayData() {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getPayInfo();
    }
}
