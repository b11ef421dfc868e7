/*
 * Loads every province with its cities through a RetrofitRequest whose observable comes from the
 * API service's getAllCity and whose subscriber the caller supplies. As that request's callback it
 * hands a code-0 answer's list to the view and turns any other answer, or an error, into a toast.
 */
package com.selvonia.drama.mvp.main.dynamic.red.pickcity;

import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the provinces and their cities for PickCityActivity, and is the callback of that request.
 */
public class PickCityPresenter implements PickCityContract.PickCityPresenterContract, ResponseCallback<AllCityData> {

    private final PickCityContract.PickCityView view;

    public PickCityPresenter(PickCityContract.PickCityView view) {
        this.view = view;
        // Registers itself with the view while still being built, so the view holds this presenter
        // before it can start any load.
        view.setPresenter(this);
    }

    @Override
    public void loadCities(final ResultSubscriber subscriber) {
        new RetrofitRequest<AllCityData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getAllCity();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, AllCityData data) {
        // For example, code 0 sends the list to showCities, while code 1 shows the server's
        // message instead.
        if (data.getCode() == 0) {
            view.showCities(data.getList());
        } else {
            view.showToast(data.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showToast(msg);
    }
}
