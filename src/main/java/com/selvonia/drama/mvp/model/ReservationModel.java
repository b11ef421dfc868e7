/*
 * Creates an appointment for SingleSubmitContract. submit passes the caller's parameter map to
 * SkillApi.createAppointment and returns its NoResult Observable.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SingleSubmitContract;
import com.selvonia.drama.mvp.model.api.SkillApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class ReservationModel extends BaseModel implements SingleSubmitContract.Model {

    private Application application;
    private Gson gson;

    public ReservationModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<NoResult> submit(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(SkillApi.class).createAppointment(maps);
    }
}
