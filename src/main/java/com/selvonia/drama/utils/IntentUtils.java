package com.selvonia.drama.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen, with extras. For a result, the request code travels in the extras under
 * "key_request_code".
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /** Same as startActivity. */
    public static void jump(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    /** Same as startActivity. */
    public static void start(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    /** Same as startActivity. */
    public static void jumpWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    /** Same as startActivity. */
    public static void jumpWithParcel(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    /** Same as startActivity. */
    public static void startWithBundle(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle);
    }

    /** Same as startActivityForResult. */
    public static void startForResult(Activity activity, Class<?> cls, Bundle bundle) {
        startActivityForResult(activity, cls, bundle);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, bundle.getInt("key_request_code"));
    }
}
