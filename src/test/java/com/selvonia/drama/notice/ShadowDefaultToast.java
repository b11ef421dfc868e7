package com.selvonia.drama.notice;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText gives a toast without a view; Android gives an app that targets
 * SDK 28 its default toast view (a LinearLayout holding the message), which the app's ToastUtils
 * reads. This shadow gives it that view.
 */
@Implements(Toast.class)
public class ShadowDefaultToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout view = new LinearLayout(context);
        view.addView(new TextView(context));
        toast.setView(view);
        return toast;
    }
}
