/*
 * Builds the requests of an invitation's pages from the API service. As the callback of the detail
 * load, it tells the view either the loaded detail or that the invitation is gone. Each method
 * obtains its observable at once and wraps it with the caller's subscriber through request. The
 * detail, delete and apply requests are performed here, while the publisher request is returned
 * for the caller to send. The view supplies the invitation and publisher ids at call time.
 */
package com.selvonia.drama.mvp.main.home.invitation.invitationdetail;

import com.selvonia.drama.data.remote.NoticeDetailData;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.contract.InvDetailPresenter;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.contract.InvDetailView;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends an invitation's requests for its pages, and as a callback hands the loaded detail to the
 * view (a failure is taken as the invitation being gone).
 */
public class InvDetailPresenterImpl implements InvDetailPresenter, ResponseCallback<NoticeDetailData> {

    private final InvDetailView view;

    public InvDetailPresenterImpl(InvDetailView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * The wrapper ignores the ApiService passed to getObservable and returns the observable
     * already built from RetrofitRequest.getApiService(), so the API call is fixed when request is
     * invoked.
     */
    private static RetrofitRequest request(final Observable observable, final ResultSubscriber subscriber) {
        return new RetrofitRequest() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return observable;
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    public void loadNoticeDetail(ResultSubscriber subscriber) {
        request(RetrofitRequest.getApiService().getNoticeDetail(view.getInvitationId()), subscriber).perform();
    }

    @Override
    public RetrofitRequest loadPublisherDetail(ResultSubscriber subscriber) {
        return request(RetrofitRequest.getApiService().getPublisherDetail(view.getPublisherId()), subscriber);
    }

    @Override
    public void deleteInvitation(ResultSubscriber subscriber, String id) {
        request(RetrofitRequest.getApiService().deleteInvitation(id), subscriber).perform();
    }

    @Override
    public void applyInvitation(ResultSubscriber subscriber, String id, String roleId) {
        request(RetrofitRequest.getApiService().applyInvitation(id, roleId), subscriber).perform();
    }

    @Override
    public void onSuccess(String tag, NoticeDetailData data) {
        // For example, code 0 hands the info to onNoticeLoaded, while code 1 passes the server's
        // message to onDeleted.
        if (data.getCode() == 0) {
            view.onNoticeLoaded(data.getInfo());
        } else {
            view.onDeleted(data.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.onDeleted(msg);
    }
}
