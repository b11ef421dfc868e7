package com.selvonia.drama.utils;

import android.util.Log;

/**
 * Debug logging under the app's tag.
 */
public class LogUtils {

    private static final String TAG = "drama";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Same as log. */
    public static void debug(String msg) {
        log(msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
