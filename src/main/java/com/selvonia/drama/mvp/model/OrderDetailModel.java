/*
 * Loads and updates an order for OrderContract through AppointmentApi. getOrderDetail fetches
 * appointment info for one string argument, and submitOrder sends a parameter map to
 * extendAppointment. Neither call caches or transforms its response.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.OrderContract;
import com.selvonia.drama.mvp.model.api.AppointmentApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.OrderDetailData;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class OrderDetailModel extends BaseModel implements OrderContract.Model {

    private Application application;
    private Gson gson;

    public OrderDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<OrderDetailData> getOrderDetail(String address) {
        return mRepositoryManager.obtainRetrofitService(AppointmentApi.class).getAppointmentInfo(address);
    }

    @Override
    public Observable<NoResult> submitOrder(Map<String,String> maps) {
        return mRepositoryManager.obtainRetrofitService(AppointmentApi.class).extendAppointment(maps);
    }
}
