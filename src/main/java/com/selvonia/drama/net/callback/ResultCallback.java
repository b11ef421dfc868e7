package com.selvonia.drama.net.callback;

/**
 * The same callback as {@link ResponseCallback}, under the name some callers use.
 */
public interface ResultCallback<T> extends ResponseCallback<T> {
}
