package com.selvonia.drama.net.callback;

import android.content.Context;

import rx.Subscriber;

/**
 * Subscriber of one server request: the answer goes to the callback's onSuccess, a failure to its
 * onError with the failure's text, both with this subscriber's tag. A paged list keeps its page
 * number here (1 = first page) and whether the request is a refresh.
 */
public class ResultSubscriber<T> extends Subscriber<T> {

    private final ResponseCallback<T> callback;
    private final String tag;
    private boolean refresh;
    private int page = 1;

    /** context is the screen that asks, or null; the callback alone reports the result. */
    public ResultSubscriber(ResponseCallback<T> callback, Context context) {
        this(callback, context, false, null);
    }

    public ResultSubscriber(ResponseCallback<T> callback, Context context, boolean refresh, String tag) {
        this.callback = callback;
        this.refresh = refresh;
        this.tag = tag;
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(tag, t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(tag, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onCompleted() {
    }

    /** Stops the request; its callbacks are not called afterwards. */
    public void cancel() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    public int getPage() {
        return page;
    }

    /** Same as getPage. */
    public int getParams() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
