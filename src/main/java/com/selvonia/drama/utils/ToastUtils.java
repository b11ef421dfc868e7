package com.selvonia.drama.utils;

import android.content.Context;

import com.selvonia.drama.app.DramaApplication;

/**
 * The program's {@link com.selvonia.drama.app.utils.ToastUtils} under the package the older screens
 * import, plus a toast without a context, shown with the application's.
 */
public class ToastUtils extends com.selvonia.drama.app.utils.ToastUtils {

    /** Same as show. */
    public static void showToast(Context context, String text) {
        show(context, text);
    }

    /** Same as show. */
    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    /** Same as show. */
    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    /** Same as show. */
    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void show(String text) {
        show(DramaApplication.getInstance(), text);
    }
}
