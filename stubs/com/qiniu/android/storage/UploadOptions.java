/*
 * Keeps each option exactly as given; Qiniu's own class puts defaults in place of null arguments,
 * which this stub does not.
 */
package com.qiniu.android.storage;

import java.util.Map;

/** Stand-in for Qiniu's upload options: extra params, MIME type, CRC check, progress and cancellation. */
public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
