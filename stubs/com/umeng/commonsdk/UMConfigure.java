package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for Umeng's set-up: records the call in MobclickAgent.CALLS and does nothing else. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        MobclickAgent.CALLS.add("UMConfigure.init " + deviceType);
    }
}
