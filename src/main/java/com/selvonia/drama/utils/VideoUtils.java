package com.selvonia.drama.utils;

import android.graphics.Bitmap;

import com.selvonia.drama.app.utils.MediaUtils;

import java.io.File;

/**
 * Facts about a local video, from the program's {@link MediaUtils}, and its length as shown to the
 * user.
 */
public class VideoUtils {

    private static final VideoUtils INSTANCE = new VideoUtils();

    public static VideoUtils getInstance() {
        return INSTANCE;
    }

    /** Size in bytes; 0 for a missing file. */
    public long getFileSize(File file) {
        return MediaUtils.getInstance().getFileSize(file);
    }

    /** Length in milliseconds, as text. */
    public String getVideoDuration(String path) {
        return MediaUtils.getInstance().getVideoDuration(path);
    }

    public Bitmap getVideoThumbnail(String path) {
        return MediaUtils.getInstance().getVideoFrame(path);
    }

    /** A length in milliseconds as "mm:ss", e.g. "75000" gives "01:15"; other text is returned as is. */
    public String formatDuration(String millis) {
        long seconds;
        try {
            seconds = Long.parseLong(millis) / 1000;
        } catch (NumberFormatException e) {
            return millis;
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
