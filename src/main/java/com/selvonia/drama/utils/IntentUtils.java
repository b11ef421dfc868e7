package com.selvonia.drama.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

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

    /**
     * Calls the number directly. ACTION_CALL needs CALL_PHONE, so the call starts only once it is
     * granted; a refusal is told in a toast.
     */
    public static void call(final Activity activity, final String mobile) {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                ToastUtils.show(activity, "抱歉，无法获取权限");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                ToastUtils.show(activity, "抱歉，无法获取权限");
            }
        }, new RxPermissions(activity), ArmsUtils.obtainAppComponentFromContext(activity).rxErrorHandler(), Manifest.permission.CALL_PHONE);
    }
}
