/*
 * Reads pixel width and density from the passed context's display metrics, unlike DensityUtils,
 * which uses the application's.
 */
package com.selvonia.drama.utils;

import android.content.Context;

/**
 * The screen's width and density.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
