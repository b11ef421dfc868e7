/*
 * Serves the detail screen for one item through OrderService. fetchDoingDetail loads the item with
 * fetchShopInfo, and the other two methods send collect and removeCollection for the same id. All
 * three take the id as a string and return the Retrofit Observables unchanged, so requests start
 * only on subscription and server errors reach the subscriber. Gson and Application are released
 * in onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingDetailContract;
import com.selvonia.drama.mvp.model.api.OrderService;
import com.selvonia.drama.mvp.model.entity.DoingDetail;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class DoingDetailModel extends BaseModel implements DoingDetailContract.DoingDetailModel2 {
    private Gson gson;
    private Application application;

    public DoingDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<DoingDetail> fetchDoingDetail(String id) {
        // The id is not checked here, so an empty or null id goes to fetchShopInfo as given.
        return mRepositoryManager
                .obtainRetrofitService(OrderService.class)
                .fetchShopInfo(id);
    }

    /**
     * Collecting is sent as collect with the fixed type "2" for this id.
     */
    @Override
    public Observable<NoResult> deleteDoing(String id) {
        return mRepositoryManager
                .obtainRetrofitService(OrderService.class)
                .collect(id, "2");
    }

    /**
     * Uses removeCollection, a different endpoint from deleteDoing, with the same fixed value "2".
     */
    @Override
    public Observable<NoResult> updateDoing(String id) {
        return mRepositoryManager
                .obtainRetrofitService(OrderService.class)
                .removeCollection(id, "2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
