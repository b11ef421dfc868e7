package com.hyphenate;

/** Stand-in for the Hyphenate chat SDK's EMCallBack: the outcome of an asynchronous call (login, logout, send). */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
