package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng analytics: nothing is sent anywhere; each call is recorded in {@link #CALLS}
 * (e.g. "onEvent 9000", "onProfileSignIn WX 12"), which a test can read.
 */
public class MobclickAgent {
    /** The calls so far, in order. Also holds UMConfigure.init. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        CALLS.add("setScenarioType " + type);
    }

    public static void onEvent(Context context, String eventId) {
        CALLS.add("onEvent " + eventId);
    }

    public static void onProfileSignIn(String userId) {
        CALLS.add("onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        CALLS.add("onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        CALLS.add("onProfileSignOff");
    }

    public static void onPageStart(String page) {
        CALLS.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        CALLS.add("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        CALLS.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        CALLS.add("onPause " + context.getClass().getSimpleName());
    }

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }
}
