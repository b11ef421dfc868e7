package com.ta.utdid2.android.utils;

/** Stand-in for utdid's string helper. */
public class StringUtils {
    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
