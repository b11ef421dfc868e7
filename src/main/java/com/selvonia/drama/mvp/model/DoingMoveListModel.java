/*
 * Runs a keyword search for list items by sending the key to OrderService.fetchAnnouncementList
 * and returning that Observable. Every call obtains the service and builds a new request, so
 * repeated searches are separate streams; this class does no debouncing or caching. Gson and
 * Application are dropped in onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingSearchContract;
import com.selvonia.drama.mvp.model.api.OrderService;
import com.selvonia.drama.mvp.model.entity.DoingList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class DoingMoveListModel extends BaseModel implements DoingSearchContract.DoingSearchModel {
    private Gson gson;
    private Application application;

    public DoingMoveListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }


    /**
     * key is forwarded to fetchAnnouncementList as is. Blank or null keys are not filtered here.
     */
    @Override
    public Observable<DoingList> fetchDoingsByKey(String key) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).fetchAnnouncementList(key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
