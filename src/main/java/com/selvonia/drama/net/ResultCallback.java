package com.selvonia.drama.net;

import android.content.Context;

/**
 * Holds the request callback and subscriber under the names some callers use:
 * {@link ResponseCallback} is {@link com.selvonia.drama.net.callback.ResponseCallback} and
 * {@link ResultSubscriber} is {@link com.selvonia.drama.net.callback.ResultSubscriber}.
 */
public final class ResultCallback {

    private ResultCallback() {
    }

    public interface ResponseCallback<T> extends com.selvonia.drama.net.callback.ResponseCallback<T> {
    }

    public static class ResultSubscriber<T> extends com.selvonia.drama.net.callback.ResultSubscriber<T> {

        public ResultSubscriber(com.selvonia.drama.net.callback.ResponseCallback<T> callback, Context context) {
            super(callback, context);
        }

        public ResultSubscriber(com.selvonia.drama.net.callback.ResponseCallback<T> callback, Context context,
                                boolean refresh, String tag) {
            super(callback, context, refresh, tag);
        }
    }
}
