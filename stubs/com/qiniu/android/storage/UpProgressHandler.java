package com.qiniu.android.storage;

/** Stand-in for Qiniu's progress callback: the share (0..1) of the file sent. */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
