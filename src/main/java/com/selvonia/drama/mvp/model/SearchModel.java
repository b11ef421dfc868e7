/*
 * Search data source that turns two search requests into calls on the SearchApi Retrofit service
 * obtained from the repository manager, returning the service's Observables without transforming
 * them.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SearchContract;
import com.selvonia.drama.mvp.model.api.SearchApi;
import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.model.entity.SearchTag;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class SearchModel extends BaseModel implements SearchContract.Model {
    private Gson mGson;
    private Application mApplication;

    public SearchModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Passes contentType and keyword straight through; scheduling, error handling and subscription
     * are left to whoever consumes the Observable.
     */
    @Override
    public Observable<SearchData> searchData(int contentType, String keyword) {
        return mRepositoryManager.obtainRetrofitService(SearchApi.class).searchIndex(contentType, keyword);
    }

    @Override
    public Observable<SearchTag> getSearchTags(String type) {
        return mRepositoryManager.obtainRetrofitService(SearchApi.class).getHotSearchKeys(type);
    }

    /**
     * Drops the Gson and Application references after the base class cleanup; neither search
     * method reads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
