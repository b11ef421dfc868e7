package com.selvonia.drama.mvp.main.dynamic.red;

import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The red packet of a dynamic: creating it (the answer is the pay data for PayActivity) and
 * counting the people its audience reaches. The subscriber gets the answer.
 */
public class RedPresenter {

    public void createRedPacket(final Map<String, String> params, final ResultSubscriber subscriber) {
        new RetrofitRequest() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.createRedPacket(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    public void countRecipients(final Map<String, String> params, final ResultSubscriber subscriber) {
        new RetrofitRequest() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.countRecipients(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }
}
