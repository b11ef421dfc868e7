/*
 * Loads the list of country dialing codes through a cache layer placed in front of the network
 * request. fetchCountryCodes builds the TokenApi request Observable without subscribing to it and
 * then passes it to UserCacheService.getCountryCodes as that layer's data source. The stream
 * returned to the caller emits whatever the cache service emits, and Gson and Application are
 * released in onDestroy.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CountryCodeContract;
import com.selvonia.drama.mvp.model.api.cache.UserCacheService;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.entity.CountryCodeList;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class CountryNumberModel extends BaseModel implements CountryCodeContract.CountryCodeModel {
    private Gson gson;
    private Application application;

    public CountryNumberModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<CountryCodeList> fetchCountryCodes() {
        // Observable.just wraps the request Observable, which has not been subscribed yet, so that
        // flatMap can pass it to the cache service. Retrofit Observables are cold, so the network
        // call only happens if the cache service subscribes to it.
        return Observable.just(mRepositoryManager.obtainRetrofitService(TokenApi.class).fetchCountryCodes())
                .flatMap(new Function<Observable<CountryCodeList>, ObservableSource<CountryCodeList>>() {
                    @Override
                    public ObservableSource<CountryCodeList> apply(@NonNull Observable<CountryCodeList> listObservable) throws Exception {
                        // 通过缓存层获取国家区号列表
                        return mRepositoryManager
                                .obtainCacheService(UserCacheService.class)
                                .getCountryCodes(listObservable)
                                .map(countryCodeList -> countryCodeList);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
