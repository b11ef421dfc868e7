package com.selvonia.drama.mvp.workpost;

import com.selvonia.drama.data.remote.WorkPostData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the post types and is the callback of that request: with code 0 the view gets the big
 * types and the small types of the first one (the one selected at start); otherwise the server's
 * message.
 */
public class WorkPostPresenterImpl implements WorkPostContract.WorkPostContractPresenter, ResponseCallback<WorkPostData> {

    private final WorkPostContract.WorkPostView view;

    public WorkPostPresenterImpl(WorkPostContract.WorkPostView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe(final ResultSubscriber subscriber) {
        new RetrofitRequest<WorkPostData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getWorkPosts();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    @Override
    public void onSuccess(String tag, WorkPostData data) {
        if (data.getCode() == 0) {
            view.showBigTypes(data.getList());
            if (!data.getList().isEmpty()) {
                view.showSmallTypes(data.getList().get(0).getChild());
            }
        } else {
            view.showMessage(data.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        view.showMessage(msg);
    }
}
