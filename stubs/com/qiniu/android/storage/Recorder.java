package com.qiniu.android.storage;

/**
 * Stand-in for Qiniu's upload record store, which lets an interrupted resumable upload go on. The
 * stand-in UploadManager sends each file in one request, so it keeps no records.
 */
public interface Recorder {
}
