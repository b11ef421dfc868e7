/*
 * Sends the profile actions of UserInfoContract through one private helper that wraps each
 * prebuilt Observable in a RetrofitRequest with the caller's subscriber. Each instance serves one
 * screen. The constructor used decides whether view or tagView is set, and the other stays null.
 * onSuccess routes by which one is set, and non-zero codes fall through to onError, which reaches
 * only the profile tab's view.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Comments, praise and tags of a profile. It is the callback of the comment requests (tags
 * "comment", "delComment", "repComment") and of the tag delete ("delTag" and the tag's text):
 * code 0 is reported to the screen, any other code shows the server's message.
 */
public class UserInfoPresenterImpl implements UserInfoContract.Presenter, UserInfoContract.DynamicPresenter, ResponseCallback<NoResult> {

    /**
     * Only one of these two is set, by the constructor that was called.
     */
    private UserInfoContract.View view;
    private UserInfoContract.DynamicView tagView;

    public UserInfoPresenterImpl(UserInfoContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    public UserInfoPresenterImpl(UserInfoContract.DynamicView tagView) {
        this.tagView = tagView;
        tagView.setPresenter(this);
    }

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
    public void addComment(ResultSubscriber subscriber, String tid, String text) {
        perform(RetrofitRequest.getApiService().addUserComment(tid, text), subscriber);
    }

    @Override
    public void replyComment(ResultSubscriber subscriber, String id, String text, String uid) {
        perform(RetrofitRequest.getApiService().replyComment(id, text, uid), subscriber);
    }

    @Override
    public void deleteComment(ResultSubscriber subscriber, String id) {
        perform(RetrofitRequest.getApiService().deleteComment(id), subscriber);
    }

    @Override
    public void praise(ResultSubscriber subscriber, String tid, String type) {
        // ApiService.like takes the type first, the reverse of this method's parameters.
        perform(RetrofitRequest.getApiService().like(type, tid), subscriber);
    }

    @Override
    public void addTag(ResultSubscriber subscriber, String tag, String uid) {
        perform(RetrofitRequest.getApiService().addTag(tag, uid), subscriber);
    }

    @Override
    public void delete(ResultSubscriber subscriber, String id) {
        perform(RetrofitRequest.getApiService().deleteTag(id), subscriber);
    }

    @Override
    public void onSuccess(String tag, NoResult result) {
        // A non-zero code is handled like a failed request: the message shows on the profile tab,
        // and the tag editor shows nothing.
        if (result.getCode() != 0) {
            onError(tag, result.getMsg());
        } else if (tagView != null) {
            tagView.onDeleteResult(tag, result.getMsg());
        } else {
            // On the profile tab the tag, such as "comment", tells the view which action finished.
            view.onCommentResult(tag, result.getMsg());
        }
    }

    @Override
    public void onError(String tag, String msg) {
        // The tag editor has no place for the message.
        if (view != null) {
            view.showMessage(msg);
        }
    }
}
