package com.selvonia.drama.mvp.schedule.edit;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Saves or deletes a schedule entry and is the callback of both requests, whose tags are "update"
 * and "del". Code 0 is done (the view hears the tag); code 2 means the server wants a
 * confirmation; any other code shows the server's message.
 */
public class EditSchedulePresenter implements EditScheduleContract.DynamicPresenter, ResponseCallback<NoResult> {

    private final EditScheduleContract.DynamicView view;

    public EditSchedulePresenter(EditScheduleContract.DynamicView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void perform(final Observable observable, final ResultSubscriber subscriber) {
        new RetrofitRequest<NoResult>() {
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

    public void updateSchedule(ResultSubscriber subscriber) {
        perform(RetrofitRequest.getApiService().updateSchedule(view.getParams()), subscriber);
    }

    public void deleteSchedule(ResultSubscriber subscriber) {
        perform(RetrofitRequest.getApiService().deleteSchedule(view.getId()), subscriber);
    }

    @Override
    public void onSuccess(String tag, NoResult result) {
        if (result.getCode() == 0) {
            view.onSuccess(tag);
        } else if (result.getCode() == 2) {
            view.onSaveSuccess(result.getMsg());
        } else {
            view.showToast(result.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showToast(msg);
    }
}
