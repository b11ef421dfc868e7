/*
 * Posts an appointment cancellation: submitForm hands its string map to
 * AppointmentApi.cancelAppointment and returns the NoResult stream as is. Nothing is validated or
 * added to the map here, so the caller must supply every field the endpoint expects. Gson and
 * Application are held only until onDestroy clears them.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MapPostContract;
import com.selvonia.drama.mvp.model.api.AppointmentApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class CancelOrderModel extends BaseModel implements MapPostContract.MapPostModel {
    private Gson gson;
    private Application application;

    public CancelOrderModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<NoResult> submitForm(Map<String, String> params) {
        return mRepositoryManager
                .obtainRetrofitService(AppointmentApi.class)
                .cancelAppointment(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
