package com.selvonia.drama.app.utils;

import java.util.Locale;

/**
 * Facts about the app's setting on this device.
 */
public class AppInfoUtils {

    /**
     * "0" where the device speaks Chinese (names are shown in Chinese), "1" elsewhere (their
     * English titles).
     */
    public static String getLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage()) ? "0" : "1";
    }
}
