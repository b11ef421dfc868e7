package com.hyphenate.util;

import android.content.Context;

import java.io.File;

/** Stand-in for the Hyphenate chat SDK's PathUtil: the folders where chat files are kept (set up by EMClient.init). */
public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File root;

    public static PathUtil getInstance() {
        return instance;
    }

    public void initDirs(Context context) {
        File base = context.getExternalFilesDir(null);
        root = new File(base != null ? base : context.getFilesDir(), "hyphenate");
    }

    public File getImagePath() {
        return dir("image");
    }

    private File dir(String name) {
        File dir = new File(root != null ? root : new File(System.getProperty("java.io.tmpdir"), "hyphenate"), name);
        dir.mkdirs();
        return dir;
    }
}
