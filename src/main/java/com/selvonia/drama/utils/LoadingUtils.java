package com.selvonia.drama.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading indicator shared by the login and registration steps. Each step screen records its
 * number (1 phone, 2 code, 3 profile, 5 password login) when it opens.
 */
public class LoadingUtils {

    /** Set while the registration steps bind a phone number to a third-party login. */
    public static boolean bindPhoneMode;

    public static boolean showing;

    public static int step;

    private static ProgressDialog dialog;

    public static void setState(Context context, int step) {
        LoadingUtils.step = step;
    }

    public static void show(Context context) {
        hide(context);
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.show();
        showing = true;
    }

    public static void hide(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        showing = false;
    }
}
