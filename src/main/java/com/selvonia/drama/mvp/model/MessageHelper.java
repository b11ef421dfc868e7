/*
 * Builds Hyphenate chat messages and keeps a LitePal table of user and group display records. Each
 * builder sets a receiver, the current user from UserManager as sender, a timestamp and a string
 * "type" attribute that marks the message kind. The save methods write rows to that table and to
 * ChatManager's cache, and loadEaseUsers reads the rows back as EaseUser objects keyed by id.
 */
package com.selvonia.drama.mvp.model;

import android.content.Context;
import android.util.Log;

import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.data.entity.db.ChatMessage;
import com.selvonia.drama.mvp.model.entity.Share;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MessageHelper{
    private Context context;
    public MessageHelper(Context context) {
        this.context = context;
    }

    /**
     * Share messages carry type "13" and copy the Share's title, image URL, content, id, URL and
     * share type into attributes, while the text body is a fixed placeholder. A chat type of 2
     * selects GroupChat and 3 selects Chat; any other value keeps the chat type that
     * createSendMessage assigned.
     */
    public EMMessage createShareMessage(Share share) {
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        msg.addBody(new EMTextMessageBody("[多媒体分享]"));
        msg.setTo(share.getTo());
        //发送人的ID
        msg.setFrom(UserManager.getInstance().getCurrentUser(context).getUid());
        msg.setMsgTime(System.currentTimeMillis());
        msg.setAttribute("type","13");
        msg.setAttribute("sharetopic",share.getTitle());
        msg.setAttribute("topicimage",share.getImageUrl());
        msg.setAttribute("shareinfo",share.getContent());
        msg.setAttribute("targetid",share.getId());
        msg.setAttribute("urlstr", share.getUrl());
        msg.setAttribute("sharetype", share.getSharetype());
        if (share.getChatType()==2){
            msg.setChatType(EMMessage.ChatType.GroupChat);
        }else if (share.getChatType()==3){
            msg.setChatType(EMMessage.ChatType.Chat);
        }

        return msg;
    }

    /**
     * Red packet messages carry type "6" and the packet id and are marked SUCCESS. The body ends
     * with the current time in milliseconds, so two packets get different bodies. Chat type 2 maps
     * to GroupChat and 3 to ChatRoom.
     */
    public EMMessage createRedPacketMessage(String to,int chatType, String note, String redId) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        {
            EMTextMessageBody body = new EMTextMessageBody("[红包]你的好友给你发了一个红包~"+System.currentTimeMillis());
            message.addBody(body);
        }
        //消息的接收者
        message.setTo(to);
        //发送人的ID
        message.setFrom(UserManager.getInstance().getCurrentUser(context).getUid());
        message.setMsgTime(System.currentTimeMillis());
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setAttribute("type", "6");
        message.setAttribute("redID",redId);
        // An empty or missing note is replaced with a fixed default note, so the redNote attribute
        // is always set.
        if (TextDisplayUtils.hasText(note)){
            message.setAttribute("redNote", note);
        }else {
            message.setAttribute("redNote", "恭喜发财,大红大紫");
        }
        if (chatType==2){
            message.setChatType(EMMessage.ChatType.GroupChat);
        }else if (chatType==3){
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        return message;
    }

    public Map<String, EaseUser> loadEaseUsers(){
        Map<String, EaseUser> easeUsers=new HashMap<>();
        EaseUser user = null;
        // Each stored row yields up to two entries: a group keyed by groupid, whose nickname and
        // avatar copy the group name and head link, and a user keyed by userid. Groups and users
        // share one key space, and a later row with the same id replaces the earlier entry. An
        // empty table gives an empty map.
        List<ChatMessage> recs = DataSupport.findAll(ChatMessage.class);
        for (int i = 0; i < recs.size(); i++) {
            ChatMessage chatMessageRec = recs.get(i);
            String groupId = chatMessageRec.getGroupid();
            String userId = chatMessageRec.getUserid();
            if (TextDisplayUtils.hasText(groupId)) {
                user = new EaseUser(groupId);
                user.setGroupname(chatMessageRec.getGroupname());
                user.setGroupheadlink(chatMessageRec.getGroupheadlink());
                user.setGroupifcheck(chatMessageRec.getGroupifcheck());
                user.setGroupmaxcount(chatMessageRec.getGroupmaxcount());
                user.setGroupownerid(chatMessageRec.getGroupownerid());
                user.setNickname(chatMessageRec.getGroupname());
                user.setAvatar(chatMessageRec.getGroupheadlink());
                easeUsers.put(groupId, user);
            }
            if (TextDisplayUtils.hasText(userId)) {
                user = new EaseUser(userId);
                user.setAvatar(chatMessageRec.getFacelink());
                user.setNickname(chatMessageRec.getUsername());
                easeUsers.put(userId, user);
            }
        }
        return easeUsers;
    }

    /**
     * Hands the message to the SDK chat manager's saveMessage for local storage.
     */
    public void saveMessage2(EMMessage emMessage) {
        EMClient.getInstance().chatManager().saveMessage(emMessage);
    }

    /**
     * Stores a contact row as type "2" with chat_type "1" and caches it in ChatManager first. It
     * then upserts by userid, since LitePal's saveOrUpdate updates the rows matching the condition
     * or inserts one when none match. The result is only logged.
     */
    public void saveUserRecord(String userId, String userName, String iconPath) {
        ChatMessage chatRec = new ChatMessage();
        chatRec.setUserid(userId);
        chatRec.setUsername(userName);
        chatRec.setFacelink(iconPath);
        chatRec.setType("2");
        chatRec.setChat_type("1");
        ChatManager.getInstance().cacheUser(chatRec);
        boolean result = chatRec.saveOrUpdate("userid = ?", userId);
        Log.i("saveGroup", "saveDb= " + result);
    }

    /**
     * Group counterpart of saveUserRecord: type "3" with chat_type "2", upserted on groupid.
     */
    public void saveGroupRecord(String groupId, String groupHeadLink, String groupIfCheck, String groupName, String groupMaxCount, String groupownerId) {
        ChatMessage chatRec = new ChatMessage();
        chatRec.setGroupid(groupId);
        chatRec.setGroupheadlink(groupHeadLink);
        chatRec.setGroupifcheck(groupIfCheck);
        chatRec.setGroupname(groupName);
        chatRec.setGroupmaxcount(groupMaxCount);
        chatRec.setGroupownerid(groupownerId);
        chatRec.setType("3");
        chatRec.setChat_type("2");
        ChatManager.getInstance().cacheUser(chatRec);
        boolean result = chatRec.saveOrUpdate("groupid = ?", groupId);
        Log.i("saveGroup", "saveGroup= " + result);
    }

    /**
     * The type argument is stored as given. As with the other builders, a current user must exist,
     * because getUid is called on the result of getCurrentUser.
     */
    public EMMessage createTxtMessage(String receiver, String content, String type) {
        EMMessage msg = EMMessage.createTxtSendMessage(content, receiver);
        msg.setAttribute("type", type);
        msg.setMsgTime(System.currentTimeMillis());
        msg.setStatus(EMMessage.Status.SUCCESS);
        msg.setFrom(UserManager.getInstance().getCurrentUser(context).getUid());
        return msg;
    }
}
