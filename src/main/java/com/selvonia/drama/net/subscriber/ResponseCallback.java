package com.selvonia.drama.net.subscriber;

/**
 * {@link com.selvonia.drama.net.callback.ResponseCallback} under the package some callers import.
 */
public interface ResponseCallback<T> extends com.selvonia.drama.net.callback.ResponseCallback<T> {
}
