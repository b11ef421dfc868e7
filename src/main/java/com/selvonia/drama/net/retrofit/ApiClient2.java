package com.selvonia.drama.net.retrofit;

/**
 * {@link ApiClient} under the name some screens use.
 */
public class ApiClient2 extends ApiClient {
}
