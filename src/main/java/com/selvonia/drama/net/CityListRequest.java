/*
 * Pairs the getAllCity call with the caller's subscriber, so perform(), inherited from
 * RetrofitRequest, sends it on an io thread and delivers the answer to that subscriber on the main
 * thread.
 */
package com.selvonia.drama.net;

import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads every province with its cities; the subscriber gets the {@link AllCityData}.
 */
public class CityListRequest extends RetrofitRequest<AllCityData> {

    private final ResultSubscriber<AllCityData> subscriber;

    public CityListRequest(ResultSubscriber<AllCityData> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public Observable getObservable(ApiService apiService) {
        return apiService.getAllCity();
    }

    @Override
    public Subscriber getSubscriber() {
        // Returns the stored subscriber itself, not a wrapper, so its callback gets the answer.
        return subscriber;
    }
}
