package com.qiniu.android.storage;

/** Stand-in for Qiniu's cancellation signal: polled while a file is sent. */
public interface UpCancellationSignal {
    boolean isCancelled();
}
