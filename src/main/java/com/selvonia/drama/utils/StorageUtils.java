package com.selvonia.drama.utils;

import android.os.Environment;

/**
 * Where the app keeps its files on the device's storage.
 */
public class StorageUtils {

    /** The external storage root, with a trailing separator. */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
