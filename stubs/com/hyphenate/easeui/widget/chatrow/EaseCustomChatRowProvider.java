package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for EaseUI's EaseCustomChatRowProvider: lets the app draw some messages with rows of its own. Types
 * run from 1 to getCustomChatRowTypeCount(); 0 leaves the message to EaseUI's own rows.
 */
public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
