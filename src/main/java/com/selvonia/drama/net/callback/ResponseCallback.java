package com.selvonia.drama.net.callback;

/**
 * Result of one server request, handed over by {@link ResultSubscriber}. tag is the subscriber's
 * tag (null unless one was given), so one callback can tell several requests apart.
 */
public interface ResponseCallback<T> {

    void onSuccess(String tag, T data);

    /** msg is the failure's text, shown to the user by most callers. */
    void onError(String tag, String msg);
}
