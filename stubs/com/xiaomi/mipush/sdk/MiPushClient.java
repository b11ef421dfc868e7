package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the MiPush client. There is no push service here: registerPush makes a registration
 * id itself (one per app id, kept for the process) and reports it, like the service does, to the
 * app's receivers: a broadcast for {@link #ACTION_RECEIVE_MESSAGE} to the app's own package, which
 * its manifest-declared PushMessageReceiver gets on the main thread (onCommandResult, then
 * onReceiveRegisterResult). Tests and the start deliver messages, and the registration
 * again, with the public static deliver* methods.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    /** The action the app's PushMessageReceiver is declared for in the manifest. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    static final String EXTRA_TYPE = "mipush_type";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final int TYPE_COMMAND = 1;
    static final int TYPE_PASS_THROUGH = 2;
    static final int TYPE_NOTIFICATION_ARRIVED = 3;
    static final int TYPE_NOTIFICATION_CLICKED = 4;

    private static String regId;
    private static String regAppId;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage answer;
        synchronized (MiPushClient.class) {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                answer = new MiPushCommandMessage(COMMAND_REGISTER, Collections.<String>emptyList(), 70000001L,
                        "invalid app id or app key");
            } else {
                if (regId == null || !appId.equals(regAppId)) {
                    regAppId = appId;
                    regId = UUID.randomUUID().toString().replace("-", "");
                }
                answer = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null);
            }
        }
        send(context, TYPE_COMMAND, answer);
    }

    /**
     * Test hook: the app's process starts again, as after it ended on a phone; its registerPush
     * runs again and the service answers with the registration id it gave before.
     */
    public static void deliverRegistration(Context context) {
        send(context, TYPE_COMMAND, new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null));
    }

    /** Test hook: a pass-through message arrives. */
    public static void deliverPassThroughMessage(Context context, MiPushMessage message) {
        send(context, TYPE_PASS_THROUGH, message);
    }

    /** Test hook: a notification arrives. */
    public static void deliverNotificationArrived(Context context, MiPushMessage message) {
        send(context, TYPE_NOTIFICATION_ARRIVED, message);
    }

    /** Test hook: the user taps a notification. */
    public static void deliverNotificationClicked(Context context, MiPushMessage message) {
        send(context, TYPE_NOTIFICATION_CLICKED, message);
    }

    private static void send(Context context, int type, java.io.Serializable message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
