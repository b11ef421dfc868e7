package com.selvonia.drama.mvp.register.complete;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.UserData;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Gets an upload token for the face and sends the new user's profile; it is the callback of the
 * profile request: code 0 stores the user as the server returns it.
 */
public class UploadPresenterImpl implements RegisterCompleteContract.DynamicPresenter, ResponseCallback<UserData> {

    private final RegisterCompleteContract.DynamicView view;

    public UploadPresenterImpl(RegisterCompleteContract.DynamicView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getUploadToken(final ResultSubscriber subscriber) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getUploadToken();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void submitUserInfo(final ResultSubscriber subscriber) {
        final Map<String, String> params = new HashMap<>();
        params.put("name", view.getName());
        params.put("sex", view.getSexCode());
        params.put("face", view.getImagePath());
        params.put("type", view.getPostTitles());
        params.put("post", view.getPost());
        new RetrofitRequest<UserData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.createUserInfo(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, UserData data) {
        if (data.getCode() == 0) {
            UserManager.getInstance().update(data.getInfo());
            view.onSubmitSuccess();
        } else {
            view.onSubmitFailed(data.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.onSubmitFailed(msg);
    }
}
