/*
 * Looks up place lists for a post's location, using two CommentService endpoints that take the
 * same kind of string map. Neither method changes the DynLocation result, so the caller picks the
 * endpoint by picking the method and builds the map keys. Gson and Application are cleared in
 * onDestroy after the base cleanup.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DynLocationContract;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.entity.DynLocation;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class DynLocationModel extends BaseModel implements DynLocationContract.DynLocationModel2 {
    private Gson gson;
    private Application application;

    public DynLocationModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * params is forwarded to fetchPoiList unchanged.
     */
    @Override
    public Observable<DynLocation> fetchDynLocation(Map<String, String> params) {
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .fetchPoiList(params);
    }

    /**
     * Same map shape as fetchDynLocation, but sent to searchPoi, a separate endpoint.
     */
    @Override
    public Observable<DynLocation> fetchNearbyDynLocation(Map<String, String> params) {
        // The only thing that changes between this method and fetchDynLocation is the endpoint;
        // the map is forwarded the same way.
        return mRepositoryManager
                .obtainRetrofitService(CommentService.class)
                .searchPoi(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
