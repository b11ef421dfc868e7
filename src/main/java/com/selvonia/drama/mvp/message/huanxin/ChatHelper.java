package com.selvonia.drama.mvp.message.huanxin;

import android.app.Activity;
import android.content.Intent;

import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.entity.db.ChatMessage;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.hyphenate.chat.EMClient;

/**
 * The older screens' chat glue, on top of the program's ChatManager: opens a conversation in the
 * program's chat screen, keeps a conversation's user or group for display, and sends shares, red
 * packets and notices into conversations.
 */
public class ChatHelper {

    private static final ChatHelper INSTANCE = new ChatHelper();

    public static ChatHelper getInstance() {
        return INSTANCE;
    }

    /** Whether the chat client is logged in (it has a current user). */
    public boolean isLoggedIn() {
        return EMClient.getInstance().getCurrentUser() != null;
    }

    /**
     * Opens the conversation with id (a user's uid, or a group's id when isGroup). from names the
     * screen that opens it and title is the conversation's name; both travel as extras.
     */
    public void startChat(Activity activity, boolean isGroup, String id, String from, String title) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("userId", id);
        intent.putExtra("chatType", isGroup ? 2 : 1);
        intent.putExtra("from", from);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /** Keeps the conversation's user or group, so the chat list and screen can show its name and picture. */
    public void saveConversation(ChatMessage message) {
        ChatManager.getInstance().cacheUser(message);
    }

    /** Sends the share to its addressee (getTo, getChatType). */
    public void sendShare(ShareEntity shareEntity) {
        ChatManager.getInstance().sendShare(shareEntity);
    }

    /** Puts the red packet rid, with its note, into the conversation with chatId. */
    public void sendRedMessage(String chatId, int chatType, String note, String rid) {
        ChatManager.getInstance().sendCustomMessage(chatId, chatType, note, rid);
    }

    /** Notes in the conversation with uid that the request to exchange numbers went out. */
    public void addContact(String uid) {
        ChatManager.getInstance().sendSystemMessage(uid, "交换号码的请求已发送给对方");
    }
}
