package com.selvonia.drama.mvp.register.inputcode;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.UserData;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends the code again, registers or resets the password, and is the callback of the last two
 * (tags "request_submit" and "request_forget"). A registration with code 0 stores the new user;
 * any other code is an error.
 */
public class InputCodePresenter implements InputCodeContract.InputCodePresenterContract, ResponseCallback<Object> {

    private final InputCodeContract.InputCodeView view;

    public InputCodePresenter(InputCodeContract.InputCodeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void sendCode(final ResultSubscriber subscriber) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.sendCode(view.getCodeRequestParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void submitRegister(final ResultSubscriber subscriber) {
        new RetrofitRequest<UserData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.register(view.getRequestParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void submitForgetPassword(final ResultSubscriber subscriber) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.resetPassword(view.getRequestParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (data instanceof UserData) {
            UserData userData = (UserData) data;
            if (userData.getCode() == 0) {
                UserManager.getInstance().login(userData.getInfo());
                view.onVerifySuccess();
            } else {
                view.showError(userData.getMsg());
            }
        } else {
            NoResult result = (NoResult) data;
            if (result.getCode() == 0) {
                view.onVerifySuccess();
            } else {
                view.showError(result.getMsg());
            }
        }
    }

    @Override
    public void onError(String tag, String message) {
        view.showError(message);
    }
}
