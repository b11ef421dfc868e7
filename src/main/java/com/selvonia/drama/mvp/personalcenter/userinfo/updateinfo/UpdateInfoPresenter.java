/*
 * Each request method builds its Observable from the view's getUpdateParams at the moment of the
 * call and passes it, with the caller's subscriber, to the private perform. updateInfo and
 * saveFace use the same updateUserInfo endpoint and differ only in the params the view gives at
 * that moment; submit uses updateUserContent. A face change takes calls in order:
 * requestUploadToken, then upload with that token, then saveFace once the handler has the key.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo;

import com.qiniu.android.storage.UpCompletionHandler;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.StringUtils2;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends profile changes and is the callback of those requests: code 0 is a success, any other
 * code shows the server's message.
 */
public class UpdateInfoPresenter implements UpdateInfoContract.DynamicPresenter, ResponseCallback<NoResult> {

    private final UpdateInfoContract.DynamicView view;

    public UpdateInfoPresenter(UpdateInfoContract.DynamicView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * The Observable is made before the request, so the ApiService given to getObservable goes
     * unused.
     */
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

    @Override
    public void updateInfo(ResultSubscriber subscriber) {
        perform(RetrofitRequest.getApiService().updateUserInfo(view.getUpdateParams()), subscriber);
    }

    @Override
    public void submit(ResultSubscriber subscriber) {
        perform(RetrofitRequest.getApiService().updateUserContent(view.getUpdateParams()), subscriber);
    }

    @Override
    public void saveFace(ResultSubscriber subscriber) {
        perform(RetrofitRequest.getApiService().updateUserInfo(view.getUpdateParams()), subscriber);
    }

    @Override
    public void requestUploadToken(ResultSubscriber subscriber) {
        // Takes nothing from the view; the answer goes to the caller's subscriber.
        perform(RetrofitRequest.getApiService().getUploadToken(), subscriber);
    }

    @Override
    public void upload(String path, String token, UpCompletionHandler handler) {
        // The storage key comes from StringUtils2.createFileKey(path), and the final null sets no
        // extra upload options. The upload runs on the application's shared UploadManager, and its
        // result reaches only the handler, not onSuccess or onError.
        DramaApplication.getInstance().getUploadManager().put(path, StringUtils2.createFileKey(path), token, handler, null);
    }

    @Override
    public void onSuccess(String tag, NoResult result) {
        // On success the whole NoResult is handed over, not just its message.
        if (result.getCode() == 0) {
            view.onUpdateSuccess(result);
        } else {
            view.showError(result.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showError(msg);
    }
}
