/*
 * Sends a group announcement through a Retrofit request and, as that request's callback, turns the
 * reply into the send screen's success or error call.
 */
package com.selvonia.drama.mvp.message.add.group.notifications;

import android.app.Activity;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a group announcement (the fields the send screen filled in) and is the callback of that
 * request. Code 0 is published; any other code is an error with the server's message.
 */
public class UploadPresenterImpl implements ResponseCallback<NoResult> {

    /**
     * The send screen that receives every outcome; it must not be null, since the constructor
     * calls it at once.
     */
    private final GroupNoticeContract.DynamicPresenter view;

    public UploadPresenterImpl(GroupNoticeContract.DynamicPresenter view) {
        this.view = view;
        // Registers this object with the screen so the screen can call sendNotice later.
        view.setPresenter(this);
    }

    /**
     * params goes to the server as given, and activity is handed to the subscriber along with this
     * callback.
     */
    public void sendNotice(final HashMap<String, String> params, final Activity activity) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.sendGroupNotice(params);
            }

            @Override
            public Subscriber getSubscriber() {
                // The subscriber gets this object as its callback, so the reply comes back through
                // onSuccess or onError below.
                return new ResultSubscriber<>(UploadPresenterImpl.this, activity);
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, NoResult result) {
        // Only code 0 counts as published; a reply with code 1 and msg "no permission" goes to
        // onSendError with that msg.
        if (result.getCode() == 0) {
            view.onSendSuccess(result.getMsg());
        } else {
            view.onSendError(result.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        // The failure message is passed on unchanged, and tag is not read here either.
        view.onSendError(msg);
    }
}
