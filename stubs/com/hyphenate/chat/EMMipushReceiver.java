package com.hyphenate.chat;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Stand-in for the Hyphenate chat SDK's EMMipushReceiver: the MiPush receiver the app extends to hear of MiPush
 * results. The chat stand-in delivers messages itself, so it adds nothing to MiPush's receiver.
 */
public class EMMipushReceiver extends PushMessageReceiver {
}
