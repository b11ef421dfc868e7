package com.selvonia.drama.mvp.country;

import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the countries for CountryContract.View2 and is the callback of that request: code 0 hands
 * the list to the view, any other code shows the server's message.
 */
public class CountryPresenter implements CountryContract.Presenter, ResponseCallback<CountryData> {

    private final CountryContract.View2 view;

    public CountryPresenter(CountryContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadCountries(final ResultSubscriber subscriber) {
        new RetrofitRequest<CountryData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getCountries();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, CountryData data) {
        if (data.getCode() == 0) {
            view.showCountries(data.getList());
        } else {
            view.showMessage(data.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showMessage(msg);
    }
}
