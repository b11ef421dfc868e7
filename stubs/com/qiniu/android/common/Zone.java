package com.qiniu.android.common;

/**
 * Stand-in for Qiniu's storage region. All regions upload to the same place here: the app's server
 * stand-in (see UploadManager); the region is kept only as a name.
 */
public final class Zone {
    public static final Zone zone1 = new Zone("z1");

    final String name;

    private Zone(String name) {
        this.name = name;
    }
}
