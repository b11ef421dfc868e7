package com.selvonia.drama.mvp.schedule.create;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a new schedule event and is the callback of that request. Code 0 is saved; code 2 means
 * the server wants a confirmation (the screen then sends again with flag "2"); any other code is
 * an error.
 */
public class UploadPresenterImpl implements UpdatePayPsdContract.DynamicPresenter, ResponseCallback<NoResult> {

    private final UpdatePayPsdContract.DynamicView view;

    public UploadPresenterImpl(UpdatePayPsdContract.DynamicView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void saveSchedule(final ResultSubscriber subscriber) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.createSchedule(view.getRequestParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, NoResult noResult) {
        if (noResult.getCode() == 0) {
            view.onSaveSuccess(noResult.getMsg());
        } else if (noResult.getCode() == 2) {
            view.showConfirmDialog(noResult.getMsg());
        } else {
            view.onSaveError(noResult.getMsg());
        }
    }

    @Override
    public void onError(String tag, String message) {
        view.onSaveError(message);
    }
}
