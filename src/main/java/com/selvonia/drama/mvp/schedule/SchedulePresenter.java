/*
 * Sends the calendar's two schedule requests through RetrofitRequest with the caller's subscriber:
 * the month from the view's params, and the day from its picked date. As the response callback, it
 * hands a result with code 0 to the view, and the tag becomes pageFrom; other codes and errors
 * leave the view unchanged.
 */
package com.selvonia.drama.mvp.schedule;

import com.selvonia.drama.data.remote.ScheduleData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.subscriber.ResultSubscriber;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads schedules for ScheduleContract.ScheduleView. It is also the callback of the month
 * requests: a month that comes back with code 0 is handed to the view.
 */
public class SchedulePresenter implements ScheduleContract.Presenter, ResponseCallback<ScheduleData> {

    private final ScheduleContract.ScheduleView view;

    /**
     * Registers itself with the view here, so the view must be able to take a presenter while this
     * constructor runs.
     */
    public SchedulePresenter(ScheduleContract.ScheduleView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void refreshSchedules(final ResultSubscriber subscriber) {
        new RetrofitRequest<ScheduleData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // The params are read inside getObservable, so they are whatever the view holds
                // when the request builds its observable.
                return apiService.getScheduleList(view.getRequestParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void requestSchedules(final ResultSubscriber subscriber) {
        new RetrofitRequest<ScheduleData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getDaySchedules(view.getDate());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, ScheduleData data) {
        // Any code other than 0 is dropped without telling the view; for example, code 2 leaves
        // the calendar as it was.
        if (data.getCode() == 0) {
            view.showSchedules(data.getList(), tag);
        }
    }

    @Override
    public void onError(String tag, String message) {
        // The view has no error display; the calendar keeps what it shows.
    }
}
