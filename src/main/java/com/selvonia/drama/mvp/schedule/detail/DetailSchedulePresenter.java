/*
 * Fetches one schedule entry for the id the view reports and turns the server's answer into a
 * screen update. getDetail builds a one-off request: its observable is the detail API call and its
 * subscriber is whatever the caller passes in. The presenter also implements ResponseCallback, so
 * its onSuccess and onError are where results end up whenever that subscriber reports back to it.
 */
package com.selvonia.drama.mvp.schedule.detail;

import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads one schedule entry and is the callback of that request: code 0 shows the entry, any other
 * code shows the server's message.
 */
public class DetailSchedulePresenter implements DetailScheduleContract.DynamicPresenter,
        ResponseCallback<DetailScheduleContract.ScheduleInfo> {

    private final DetailScheduleContract.DynamicView view;

    public DetailSchedulePresenter(DetailScheduleContract.DynamicView view) {
        this.view = view;
        // Registers with the view inside the constructor, so the view holds this presenter before
        // any request can start.
        view.setPresenter(this);
    }

    public void getDetail(final ResultSubscriber subscriber) {
        new RetrofitRequest<DetailScheduleContract.ScheduleInfo>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // The id is read from the view inside getObservable, each time the request asks
                // for the observable, not when getDetail is called.
                return apiService.getScheduleDetail(view.getScheduleId());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, DetailScheduleContract.ScheduleInfo result) {
        if (result.getCode() == 0) {
            view.showSchedule(result.getInfo());
        } else {
            view.showToast(result.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        // A transport failure ends like a non-zero code: a toast with the message.
        view.showToast(msg);
    }
}
