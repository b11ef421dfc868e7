package com.selvonia.drama.utils;

import com.selvonia.drama.app.DramaApplication;

/**
 * Sizes in pixels for the app's screen.
 */
public class DensityUtils {

    /** dp to pixels, rounded. */
    public static int dp2px(float dp) {
        float density = DramaApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        return DramaApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
