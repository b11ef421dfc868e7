package com.jess.arms.utils;

import java.io.File;

/** Stand-in for MVPArms' DataHelper: size and removal of a cache directory. */
public final class DataHelper {
    private DataHelper() {
    }

    /** Total bytes of the files under dir (or of dir itself when it is a file). */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /** Deletes dir with everything under it; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDir(file);
                }
            }
        }
        return dir.delete() || !dir.exists();
    }
}
