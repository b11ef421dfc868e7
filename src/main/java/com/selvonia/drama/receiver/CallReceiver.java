/*
 * Receives incoming-call broadcasts from the Hyphenate chat SDK. It ignores them unless the chat
 * helper reports a login, compares the "to" extra with the current chat user and logs each call it
 * gets past that check.
 */
package com.selvonia.drama.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * 接收环信来电广播
 */
public class CallReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns before reading any extra when not logged in, so nothing is logged.
        if(!ChatHelper.getInstance().isLoggedIn())
            return;

        String from = intent.getStringExtra("from");
        String to = intent.getStringExtra("to");
        // "to" must be non-null, since equals is called on it; the log below runs whether or not
        // it matches.
        if(to.equals(EMClient.getInstance().getCurrentUser())){
            String type = intent.getStringExtra("type");
        }
        EMLog.d("CallReceiver", "app received a incoming call");
    }

}
