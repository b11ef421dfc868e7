package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for MVPArms' ArmsUtils: the AppComponent of a context, snackbar/toast messages,
 * activity starts through AppManager, RecyclerView set-up, MD5 and screen size helpers.
 */
public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String[] getStringArray(Context context, int id) {
        return context.getResources().getStringArray(id);
    }

    /** Shows text as a Snackbar on the current activity (a Toast when there is none), on the main thread. */
    public static void snackbarText(String text) {
        Message message = new Message();
        message.what = AppManager.SHOW_SNACKBAR;
        message.obj = text;
        message.arg1 = 0;
        AppManager.post(message);
    }

    public static void makeText(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    /** Starts the activity from the current activity, or from the application in a new task. */
    public static void startActivity(Class<?> activityClass) {
        Message message = new Message();
        message.what = AppManager.START_ACTIVITY;
        message.obj = activityClass;
        AppManager.post(message);
    }

    /** Starts the intent from the current activity, or from the application in a new task. */
    public static void startActivity(Intent content) {
        Message message = new Message();
        message.what = AppManager.START_ACTIVITY;
        message.obj = content;
        AppManager.post(message);
    }

    public static void startActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** Same as configRecyclerView. */
    @Deprecated
    public static void configRecycleView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        configRecyclerView(recyclerView, layoutManager);
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String encodeToMD5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeidth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkState(context.getApplicationContext() instanceof App,
                "Application does not implement com.jess.arms.base.App");
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    /** Finishes every activity. */
    public static void killAll() {
        Message message = new Message();
        message.what = AppManager.KILL_ALL;
        AppManager.post(message);
    }
}
