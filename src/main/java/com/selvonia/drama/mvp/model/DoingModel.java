/*
 * Loads a list page from OrderService.fetchShopList using a parameter map built by the caller, and
 * returns the Retrofit Observable unchanged, so the request starts on subscription. Paging,
 * filters and every other key come only from the caller's map; this class adds none. onDestroy
 * releases Gson and Application after the base cleanup.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingListContract;
import com.selvonia.drama.mvp.model.api.OrderService;
import com.selvonia.drama.mvp.model.entity.DoingList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class DoingModel extends BaseModel implements DoingListContract.DoingListModel {
    private Gson gson;
    private Application application;

    public DoingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * Values are Object, so numbers and strings can be mixed. The map reaches fetchShopList untouched.
     */
    @Override
    public Observable<DoingList> fetchDoings(Map<String, Object> params) {
        return mRepositoryManager
                .obtainRetrofitService(OrderService.class)
                .fetchShopList(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
