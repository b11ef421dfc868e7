package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for EaseUI's EaseAtMessageHelper: the "@" mentions of group chats. The chat screen records whom the
 * text being typed mentions; received group messages that mention the signed-in account mark their group until
 * removeAtMeGroup is called.
 */
public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();
    private final List<String> toAtUserList = new ArrayList<>();
    private final Set<String> atMeGroupList = new HashSet<>();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public synchronized void addAtUser(String username) {
        if (!toAtUserList.contains(username)) toAtUserList.add(username);
    }

    /** The recorded accounts whose "@nickname" is in the text; the record is emptied. */
    public synchronized List<String> getAtMessageUsernames(String content) {
        List<String> users = new ArrayList<>();
        for (String username : toAtUserList) {
            if (content != null && content.contains("@" + EaseUserUtils.getNickname(username))) users.add(username);
        }
        toAtUserList.clear();
        return users;
    }

    /** Marks the groups of received messages that mention the signed-in account. */
    public synchronized void parseMessages(List<EMMessage> messages) {
        String me = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : messages) {
            if (message.getChatType() != EMMessage.ChatType.GroupChat || me == null) continue;
            try {
                JSONArray users = message.getJSONArrayAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG);
                for (int i = 0; i < users.length(); i++) {
                    if (me.equals(users.optString(i))) atMeGroupList.add(message.getTo());
                }
            } catch (HyphenateException e) {
                // Mentions nobody.
            }
        }
    }

    public synchronized boolean hasAtMeMsg(String groupId) {
        return atMeGroupList.contains(groupId);
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroupList.remove(groupId);
    }
}
