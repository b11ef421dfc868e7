package com.qiniu.android.storage.persistent;

import com.qiniu.android.storage.Recorder;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for Qiniu's file-based upload record store: makes sure its directory exists (see
 * {@link Recorder}: no records are kept).
 */
public final class FileRecorder implements Recorder {
    public FileRecorder(String directory) throws IOException {
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
    }
}
