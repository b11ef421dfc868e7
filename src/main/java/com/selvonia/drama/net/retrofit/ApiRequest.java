package com.selvonia.drama.net.retrofit;

/**
 * {@link RetrofitRequest} under the name some callers use.
 */
public abstract class ApiRequest<T> extends RetrofitRequest<T> {
}
