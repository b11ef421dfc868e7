package com.selvonia.drama.utils;

import com.jess.arms.utils.ArmsUtils;

/**
 * Signature of a share link's query: its MD5, as the program's share links carry.
 */
public class SignUtils {

    public static String sign(String text) {
        return ArmsUtils.encodeToMD5(text);
    }
}
