/*
 * Shows messages through one static Toast that is created once and centered, and afterwards only
 * has its text replaced, so the context and duration of the first call stay in use; an optional
 * icon is kept as the first child of the toast's layout.
 */
package com.selvonia.drama.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast = null;

    public static void show(Context context, int resId) {
        if (null != context) {
            // Duration 0 is Toast.LENGTH_SHORT.
            show(context, context.getString(resId), 0, 0);
        }
    }

    private static void showOrUpdate(Context context, CharSequence text,
                                     int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(text);
        }
    }

    /**
     * @param iconRes 图标资源，为0时不显示图标
     */
    public static void show(Context context, CharSequence text, int duration,
                            int iconRes) {
        if (null != context) {
            showOrUpdate(context, text, duration);
            if (iconRes != 0) {
                LinearLayout toastView = (LinearLayout) toast.getView();
                ImageView imageIcon = new ImageView(context);
                imageIcon.setImageResource(iconRes);
                // 替换上次留下的ImageView
                if (toastView.getChildCount() > 1) {
                    toastView.removeViewAt(0);
                }
                toastView.addView(imageIcon, 0);
            } else {
                // 移除ImageView
                LinearLayout toastView = (LinearLayout) toast.getView();
                int childCount = toastView == null ? 0 : toastView.getChildCount();
                if (childCount > 1) {
                    toastView.removeViewAt(0);
                }
            }
            toast.show();
        }

    }

    public static void show(Context context, String text) {
        show(context, text, 0, 0);
    }
}
