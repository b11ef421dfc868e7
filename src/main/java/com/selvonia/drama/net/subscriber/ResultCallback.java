package com.selvonia.drama.net.subscriber;

/**
 * {@link com.selvonia.drama.net.callback.ResponseCallback} under the name and package some callers
 * use.
 */
public interface ResultCallback<T> extends com.selvonia.drama.net.callback.ResponseCallback<T> {
}
