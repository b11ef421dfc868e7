package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for ImmersionBar (barlibrary): a per-activity builder. init() applies the status bar
 * colour, the keyboard mode (keyboardEnable resizes the window for the soft keyboard) and the
 * keyboard listener; destroy() removes the listener. This stand-in does not draw the activity
 * under the status bar, so title bars need no offset and titleBar/titleBarMarginTop/setTitleBar
 * leave the views as laid out.
 */
public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity mActivity;
    private int mStatusBarColor = -1;
    private boolean mKeyboardEnable;
    private OnKeyboardListener mOnKeyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private boolean mInitialized;

    private ImmersionBar(Activity activity) {
        this.mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /** The status bar sits above the content here, so the title bar keeps its layout. */
    public static void setTitleBar(Activity activity, View view) {
    }

    public ImmersionBar titleBar(View view) {
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        return titleBar(mActivity.findViewById(viewId));
    }

    public ImmersionBar titleBarMarginTop(View view) {
        return this;
    }

    /** The status bar colour, a colour resource id. */
    public ImmersionBar statusBarColor(int statusBarColor) {
        this.mStatusBarColor = statusBarColor;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.mKeyboardEnable = enable;
        return this;
    }

    /** Takes effect at init(), or at once when init() has already run for this activity. */
    public ImmersionBar setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.mOnKeyboardListener = onKeyboardListener;
        if (mInitialized) {
            watchKeyboard();
        }
        return this;
    }

    public void init() {
        if (mStatusBarColor != -1 && Build.VERSION.SDK_INT >= 21) {
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, mStatusBarColor));
        }
        if (mKeyboardEnable) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mInitialized = true;
        watchKeyboard();
    }

    private void watchKeyboard() {
        if (mOnKeyboardListener != null && mLayoutListener == null) {
            final View decorView = mActivity.getWindow().getDecorView();
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                private int lastKeyboardHeight;

                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    decorView.getWindowVisibleDisplayFrame(visible);
                    int keyboardHeight = Math.max(0, decorView.getHeight() - visible.bottom);
                    // Less than a fifth of the window is taken for the navigation bar, not a keyboard.
                    if (keyboardHeight < decorView.getHeight() / 5) {
                        keyboardHeight = 0;
                    }
                    if (keyboardHeight != lastKeyboardHeight && mOnKeyboardListener != null) {
                        lastKeyboardHeight = keyboardHeight;
                        mOnKeyboardListener.onKeyboardChange(keyboardHeight > 0, keyboardHeight);
                    }
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    public void destroy() {
        if (mLayoutListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
        synchronized (BARS) {
            BARS.remove(mActivity);
        }
    }
}
