package com.jess.arms.utils;

import android.util.Log;

/** Stand-in for MVPArms' LogUtils: debug logging under the library's tag. */
public final class LogUtils {
    private static final String DEFAULT_TAG = "MVPArms";

    private LogUtils() {
    }

    public static void debugInfo(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }
}
