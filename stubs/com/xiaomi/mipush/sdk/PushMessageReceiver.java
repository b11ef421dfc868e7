package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for MiPush's receiver base. The app declares its subclass in the manifest for the action
 * {@link MiPushClient#ACTION_RECEIVE_MESSAGE}; MiPushClient sends it broadcasts, which this class
 * hands to the matching callback (on the main thread, where broadcasts arrive).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra(MiPushClient.EXTRA_TYPE, 0);
        if (type == MiPushClient.TYPE_COMMAND) {
            MiPushCommandMessage message = (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE);
            onCommandResult(context, message);
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            return;
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE);
        if (type == MiPushClient.TYPE_PASS_THROUGH) {
            onReceivePassThroughMessage(context, message);
        } else if (type == MiPushClient.TYPE_NOTIFICATION_ARRIVED) {
            onNotificationMessageArrived(context, message);
        } else if (type == MiPushClient.TYPE_NOTIFICATION_CLICKED) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
