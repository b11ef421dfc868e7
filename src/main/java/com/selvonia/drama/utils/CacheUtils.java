package com.selvonia.drama.utils;

import com.selvonia.drama.app.DramaApplication;

import java.io.File;

/**
 * The size of the app's cache and its clearing.
 */
public class CacheUtils {

    /** Deletes everything in the app's cache folder. */
    public static void clearCache() {
        delete(DramaApplication.getInstance().getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }

    /** Bytes in the file or folder, counting every file below it. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /** e.g. 512 gives "512B", 2048 gives "2.00KB", 3145728 gives "3.00MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format("%.2fMB", size / 1024.0 / 1024);
        }
        return String.format("%.2fGB", size / 1024.0 / 1024 / 1024);
    }
}
