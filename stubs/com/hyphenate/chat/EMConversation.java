package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK's EMConversation: the messages with one account or group, in time order,
 * kept in memory for the signed-in account, with unread flags and an ext field the app uses for pinning.
 */
public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String conversationId;
    private final EMConversationType type;
    /**
     * Messages are kept only in this list, so they are lost when the process ends, unlike the
     * Hyphenate SDK, which also stores them in a local database and can load older ones from it.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public synchronized String getExtField() {
        return extField;
    }

    public synchronized void setExtField(String extField) {
        this.extField = extField;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) count++;
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage message = find(msgId);
        if (message != null && markAsRead) message.setUnread(false);
        return message;
    }
    /** Adds the message in time order (a message with the same id is replaced). */
    public synchronized void insertMessage(EMMessage message) {
        EMMessage old = find(message.getMsgId());
        if (old != null) messages.remove(old);
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) index--;
        messages.add(index, message);
    }

    public synchronized boolean updateMessage(EMMessage message) {
        EMMessage old = find(message.getMsgId());
        if (old == null) return false;
        messages.set(messages.indexOf(old), message);
        return true;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) messages.remove(message);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    private EMMessage find(String msgId) {
        if (msgId == null) return null;
        for (EMMessage message : messages) {
            if (msgId.equals(message.getMsgId())) return message;
        }
        return null;
    }
}
