package com.selvonia.drama.mvp.register.sendcode;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks the server to send a verification code and is the callback of that request. Code 0: sent;
 * 2: the number is already registered; 3: the number is not registered; anything else is an error.
 */
public class UploadPresenterImpl implements RegisterContract.DynamicPresenter, ResponseCallback<NoResult> {

    private final RegisterContract.DynamicView view;

    public UploadPresenterImpl(RegisterContract.DynamicView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void sendCode(final ResultSubscriber subscriber) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.sendCode(view.getParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, NoResult result) {
        if (result.getCode() == 0) {
            view.goToInputCode();
        } else if (result.getCode() == 2) {
            view.onAlreadyRegistered();
        } else if (result.getCode() == 3) {
            view.onNotRegistered();
        } else {
            view.showError(result.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showError(msg);
    }
}
