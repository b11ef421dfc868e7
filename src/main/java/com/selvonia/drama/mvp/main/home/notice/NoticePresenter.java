package com.selvonia.drama.mvp.main.home.notice;

import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests for a filtered notice list and for its filters' choices (cities, notice types). As a
 * callback it hands a loaded list to the view.
 */
public class NoticePresenter implements NoticeContract.NoticePresenterApi, ResponseCallback<NoticeList> {

    private final NoticeContract.NoticeView view;

    public NoticePresenter(NoticeContract.NoticeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public RetrofitRequest<NoticeList> getNoticeList(final ResultSubscriber subscriber) {
        final Map<String, String> params = view.setFooterTheEnd();
        return new RetrofitRequest<NoticeList>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.searchNotices(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    public void requestData(ResultSubscriber subscriber) {
        getNoticeList(subscriber).perform();
    }

    @Override
    public void getAllCities(final ResultSubscriber subscriber) {
        new RetrofitRequest() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getAllCity();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void getNoticeTypes(final ResultSubscriber subscriber, final String type) {
        new RetrofitRequest() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getNoticeTypeList(type);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, NoticeList data) {
        if (data.getCode() == 0) {
            view.showNotices(data.getList());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showError(msg);
    }
}
