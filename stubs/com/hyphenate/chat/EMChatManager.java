package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's EMChatManager: the signed-in account's conversations (kept per account in
 * memory), sending through {@link EMClient} to the chat server stand-in, and the message listeners, which hear
 * of received messages on the main thread.
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** account -> conversation id -> conversation. */
    private final Map<String, Map<String, EMConversation>> accounts = new HashMap<>();
    /** Conversations deleted with their messages kept: they come back when reopened or written to. */
    private final Map<String, Map<String, EMConversation>> hidden = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    synchronized void reset() {
        accounts.clear();
        hidden.clear();
        listeners.clear();
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message in its conversation and sends it; its status callback hears the outcome. */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) message.setFrom(client.getCurrentUser());
        message.setDirection(EMMessage.Direct.SEND);
        if (message.getType() != EMMessage.Type.CMD) {
            saveMessage(message);
        }
        client.send(message);
    }

    /** Stores the message in its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        conversationOf(client.getCurrentUser(), message).insertMessage(message);
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(conversationIdOf(message));
        return conversation != null && conversation.updateMessage(message);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations(client.getCurrentUser()).values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null) return message;
        }
        return null;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations(client.getCurrentUser()).get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String account = client.getCurrentUser();
        EMConversation conversation = conversations(account).get(id);
        if (conversation == null) {
            conversation = hiddenOf(account).remove(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            }
            if (conversation != null) conversations(account).put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations(client.getCurrentUser()));
    }

    /** Removes the conversation; with deleteMessages false its messages are kept for when it is reopened. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        String account = client.getCurrentUser();
        EMConversation conversation = conversations(account).remove(id);
        if (conversation == null) return false;
        if (!deleteMessages) hiddenOf(account).put(id, conversation);
        return true;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations(client.getCurrentUser()).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** The conversations live in memory for the whole process, so there is nothing further to load. */
    public void loadAllConversations() {
    }

    /** Main thread: messages the server handed to {@code account}; stored, then told to the listeners. */
    void onMessagesArrived(String account, List<EMMessage> messages) {
        List<EMMessage> chat = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage message : messages) {
            if (message.getType() == EMMessage.Type.CMD) {
                cmd.add(message);
            } else {
                conversationOf(account, message).insertMessage(message);
                chat.add(message);
            }
        }
        if (account == null || !account.equals(client.getCurrentUser())) return;
        for (EMMessageListener listener : listeners) {
            if (!chat.isEmpty()) listener.onMessageReceived(chat);
            if (!cmd.isEmpty()) listener.onCmdMessageReceived(cmd);
        }
    }

    /** The conversation a message belongs to: the group, or the other account of a one-to-one chat. */
    static String conversationIdOf(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.Chat || message.direct() == EMMessage.Direct.SEND) {
            return message.getTo();
        }
        return message.getFrom();
    }

    private synchronized EMConversation conversationOf(String account, EMMessage message) {
        String id = conversationIdOf(message);
        EMConversation conversation = conversations(account).get(id);
        if (conversation == null) {
            conversation = hiddenOf(account).remove(id);
            if (conversation == null) {
                conversation = new EMConversation(id, EMConversation.EMConversationType.valueOf(message.getChatType().name()));
            }
            conversations(account).put(id, conversation);
        }
        return conversation;
    }

    private Map<String, EMConversation> conversations(String account) {
        return bucket(accounts, account);
    }

    private Map<String, EMConversation> hiddenOf(String account) {
        return bucket(hidden, account);
    }

    private static Map<String, EMConversation> bucket(Map<String, Map<String, EMConversation>> map, String account) {
        String key = account == null ? "" : account;
        Map<String, EMConversation> bucket = map.get(key);
        if (bucket == null) {
            bucket = new LinkedHashMap<>();
            map.put(key, bucket);
        }
        return bucket;
    }
}
