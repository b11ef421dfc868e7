package com.qiniu.android.http;

/**
 * Stand-in for Qiniu's upload answer: the status code (200 = stored; Qiniu's negative codes for
 * client-side failures: -2 cancelled, -3 bad file, -4 bad argument, -5 bad token, -1004 cannot
 * connect; the server's code otherwise, e.g. 401 for a token it did not issue) and the error text.
 */
public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int InvalidFile = -3;
    public static final int InvalidArgument = -4;
    public static final int InvalidToken = -5;
    public static final int CannotConnectToHost = -1004;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
