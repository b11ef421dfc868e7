/*
 * Re-exports the callback package's ResultSubscriber under this package, so callers importing it
 * get the same subscriber; each constructor passes its arguments to the parent unchanged.
 */
package com.selvonia.drama.net.subscriber;

import android.content.Context;

import com.selvonia.drama.net.callback.ResponseCallback;

/**
 * {@link com.selvonia.drama.net.callback.ResultSubscriber} under the package some callers import.
 */
public class ResultSubscriber<T> extends com.selvonia.drama.net.callback.ResultSubscriber<T> {

    public ResultSubscriber(ResponseCallback<T> callback, Context context) {
        super(callback, context);
    }

    public ResultSubscriber(ResponseCallback<T> callback, Context context, boolean refresh, String tag) {
        super(callback, context, refresh, tag);
    }
}
