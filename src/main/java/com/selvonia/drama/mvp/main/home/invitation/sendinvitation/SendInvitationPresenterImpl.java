/*
 * Issues the requests behind publishing an invitation: the cities, the upload token, each photo's
 * upload and the publish call carrying the view's fields. Every call except the upload goes
 * through send, which wraps an observable built from RetrofitRequest.getApiService() with the
 * caller's subscriber and performs it at once. The upload goes to ApiClient with a completion
 * handler. As the publish callback, it turns a code-0 answer into onSendSuccess, and any other
 * code or an error into onSendFailed, each with the message.
 */
package com.selvonia.drama.mvp.main.home.invitation.sendinvitation;

import com.qiniu.android.storage.UpCompletionHandler;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.ApiClient;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends an invitation's requests (cities, upload token, photo upload, publishing), and as the
 * callback of publishing tells the view the outcome.
 */
public class SendInvitationPresenterImpl implements SendInvitationContract.SendInvitationPresenter,
        ResponseCallback<NoResult> {

    private final SendInvitationContract.SendInvitationView view;

    public SendInvitationPresenterImpl(SendInvitationContract.SendInvitationView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * The ApiService argument of getObservable is ignored; the observable built by the caller
     * before send is returned instead.
     */
    private static void send(final Observable observable, final ResultSubscriber subscriber) {
        new RetrofitRequest() {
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
    public void fetchCities(ResultSubscriber subscriber) {
        send(RetrofitRequest.getApiService().getAllCity(), subscriber);
    }

    @Override
    public void fetchToken(ResultSubscriber subscriber) {
        send(RetrofitRequest.getApiService().getUploadToken(), subscriber);
    }

    @Override
    public void uploadFile(String path, String token, UpCompletionHandler handler) {
        ApiClient.getInstance().upload(path, token, handler);
    }

    @Override
    public void submitInvitation(ResultSubscriber subscriber) {
        // The fields, including the uploaded photos' keys, are read at submit time, so uploads
        // must have completed before this call for their keys to be sent.
        Map<String, String> params = view.getRequestParams();
        send(RetrofitRequest.getApiService().publishNotice(params), subscriber);
    }

    @Override
    public void onSuccess(String tag, NoResult result) {
        if (result.getCode() == 0) {
            view.onSendSuccess(result.getMsg());
        } else {
            view.onSendFailed(result.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.onSendFailed(msg);
    }
}
