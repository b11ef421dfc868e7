/*
 * Wraps each payment request in a RetrofitRequest with the caller's subscriber. Unlike the other
 * presenters here it keeps no view and is no response callback, so only the subscriber sees the
 * answer. The view is told of the presenter once, in the constructor.
 */
package com.selvonia.drama.mvp.play;

import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends the payment requests of PlayContract; each caller's subscriber handles the answer.
 */
public class PayPresenter implements PlayContract.PayPresenterContract {

    public PayPresenter(PlayContract.PayView view) {
        view.setPresenter(this);
    }

    private void perform(final Observable observable, final ResultSubscriber subscriber) {
        new RetrofitRequest<Object>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return observable;
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void pay(ResultSubscriber subscriber, Map<String, String> params) {
        perform(RetrofitRequest.getApiService().createCharge(params), subscriber);
    }

    @Override
    public void checkPassword(ResultSubscriber subscriber, String password) {
        // Sends the bare password, while verifyPassword sends a params map to checkPayPassword.
        perform(RetrofitRequest.getApiService().checkPassword(password), subscriber);
    }

    @Override
    public void payWithPassword(ResultSubscriber subscriber, Map<String, String> params) {
        // Uses the same setPayPassword endpoint as changing the pay password; only the params
        // differ.
        perform(RetrofitRequest.getApiService().setPayPassword(params), subscriber);
    }

    @Override
    public void verifyPassword(ResultSubscriber subscriber, Map<String, String> params) {
        perform(RetrofitRequest.getApiService().checkPayPassword(params), subscriber);
    }
}
