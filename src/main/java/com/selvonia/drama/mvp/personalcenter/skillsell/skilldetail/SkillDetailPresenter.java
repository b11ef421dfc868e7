package com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail;

import com.selvonia.drama.data.remote.SkillDetailData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads a skill's details (with its comments). loadDetail sends the request and this presenter is
 * its callback: code 0 shows the details (the answer carries no message for other codes) and a
 * failed request shows its error. loadComments only builds the request for a page of comments, for
 * a paged list to send.
 */
public class SkillDetailPresenter implements SkillDetailContract.SkillDetailPresenterContract,
        ResponseCallback<SkillDetailData> {

    private final SkillDetailContract.SkillDetailView view;

    public SkillDetailPresenter(SkillDetailContract.SkillDetailView view) {
        this.view = view;
        view.setPresenter(this);
    }

    public RetrofitRequest<SkillDetailData> loadComments(final ResultSubscriber subscriber) {
        return new RetrofitRequest<SkillDetailData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getSkillDetail(view.getRequestParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    public void loadDetail(ResultSubscriber subscriber) {
        loadComments(subscriber).perform();
    }

    @Override
    public void onSuccess(String tag, SkillDetailData result) {
        if (result.getCode() == 0) {
            view.showDetail(result);
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showError(msg);
    }
}
