/*
 * Fetches one page of the list through OrderService.fetchInvitList and returns that Observable
 * unchanged. The page number is forwarded without a bounds check, so the caller and the endpoint
 * decide where numbering starts. Gson and Application are released in onDestroy after the base
 * cleanup.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingPageContract;
import com.selvonia.drama.mvp.model.api.OrderService;
import com.selvonia.drama.mvp.model.entity.DoingList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class DoingOrderListModel extends BaseModel implements DoingPageContract.DoingPageModel {
    private Gson gson;
    private Application application;

    public DoingOrderListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<DoingList> fetchDoingsPage(int page) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).fetchInvitList(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
