package com.selvonia.drama.mvp.personalcenter;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.remote.PsesonalCenterData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the personal page and is the callback of that request: code 0 hands the page to the view.
 */
public class PersonalCenterPresenter implements PersonalCenterContract.DynamicPresenter, ResponseCallback<PsesonalCenterData> {

    private final PersonalCenterContract.DynamicView view;

    public PersonalCenterPresenter(PersonalCenterContract.DynamicView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadPersonalCenter(final ResultSubscriber subscriber) {
        new RetrofitRequest<PsesonalCenterData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getPersonalCenter(view.getTargetUserId());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void updateBlackList(final ResultSubscriber subscriber, final String blacklist, final int type) {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.removeBlackList(blacklist, type);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, PsesonalCenterData data) {
        if (data.getCode() == 0) {
            view.showPersonalCenter(data.getInfo());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showMessage(msg);
    }
}
