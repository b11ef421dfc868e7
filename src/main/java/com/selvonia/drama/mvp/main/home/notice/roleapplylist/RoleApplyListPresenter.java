package com.selvonia.drama.mvp.main.home.notice.roleapplylist;

import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The requests of a role's application list: the list page and the decision on one application.
 */
public class RoleApplyListPresenter implements RoleApplyListContract.RoleApplyListContractPresenter {

    private final RoleApplyListContract.RoleApplyListView view;

    public RoleApplyListPresenter(RoleApplyListContract.RoleApplyListView view) {
        this.view = view;
        view.setPresenter(this);
    }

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
    public RetrofitRequest request(ResultSubscriber subscriber) {
        return request(RetrofitRequest.getApiService().getRoleApplies(view.getRequestParams()), subscriber);
    }

    @Override
    public void approve(ResultSubscriber subscriber, Map<String, String> params) {
        request(RetrofitRequest.getApiService().approveRoleApply(params), subscriber).perform();
    }
}
