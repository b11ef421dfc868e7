/*
 * Maps each message of the conversation to a row by view type, custom provider types first. Unlike
 * EaseUI's adapter, which has its own rows for voice, video and file messages, this one has none:
 * those messages fall to the switch's default and get the text row.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRevoke;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EaseUI's EaseMessageAdapter: the rows of a conversation's messages. The custom row provider draws
 * the messages it claims; the others get EaseUI's rows for text, picture, location, big expression and the
 * notice of a taken-back message (attribute type "-102").
 */
public class EaseMessageAdapter extends BaseAdapter {
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 5;
    private static final int MESSAGE_TYPE_RECV_EXPRESSION = 6;
    private static final int MESSAGE_TYPE_SENT_EXPRESSION = 7;
    private static final int MESSAGE_TYPE_REVOKE = 8;
    private static final int BUILT_IN_TYPES = 9;

    private final Context context;
    private final EMConversation conversation;
    private List<EMMessage> messages = new ArrayList<>();
    private EaseCustomChatRowProvider customRowProvider;
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    /**
     * The listView argument is ignored here, unlike EaseUI, which keeps it to scroll the list
     * after a refresh.
     */
    public EaseMessageAdapter(Context context, String username, int chatType, ListView listView) {
        this.context = context;
        this.conversation = EMClient.getInstance().chatManager()
                .getConversation(username, EaseCommonUtils.getConversationType(chatType), true);
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider) {
        this.customRowProvider = rowProvider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Reloads and redraws at once on the calling thread, where EaseUI's adapter queues the refresh
     * on a main-thread handler.
     */
    public void refresh() {
        messages = conversation.getAllMessages();
        conversation.markAllMessagesAsRead();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return BUILT_IN_TYPES + (customRowProvider != null ? customRowProvider.getCustomChatRowTypeCount() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            return BUILT_IN_TYPES + customRowProvider.getCustomChatRowType(message) - 1;
        }
        boolean send = message.direct() == EMMessage.Direct.SEND;
        if ("-102".equals(message.getStringAttribute("type", null))) {
            return MESSAGE_TYPE_REVOKE;
        }
        switch (message.getType()) {
            case IMAGE:
                return send ? MESSAGE_TYPE_SENT_IMAGE : MESSAGE_TYPE_RECV_IMAGE;
            case LOCATION:
                return send ? MESSAGE_TYPE_SENT_LOCATION : MESSAGE_TYPE_RECV_LOCATION;
            default:
                if (message.getStringAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, null) != null) {
                    return send ? MESSAGE_TYPE_SENT_EXPRESSION : MESSAGE_TYPE_RECV_EXPRESSION;
                }
                return send ? MESSAGE_TYPE_SENT_TXT : MESSAGE_TYPE_RECV_TXT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : createChatRow(message, position);
        row.setUpView(message, position, itemClickListener);
        return row;
    }

    private EaseChatRow createChatRow(EMMessage message, int position) {
        int type = getItemViewType(position);
        if (type >= BUILT_IN_TYPES) {
            EaseChatRow row = customRowProvider.getCustomChatRow(message, position, this);
            if (row != null) return row;
        }
        switch (type) {
            case MESSAGE_TYPE_REVOKE:
                return new EaseChatRowRevoke(context, message, position, this);
            case MESSAGE_TYPE_RECV_IMAGE:
            case MESSAGE_TYPE_SENT_IMAGE:
                return new EaseChatRowImage(context, message, position, this);
            case MESSAGE_TYPE_RECV_LOCATION:
            case MESSAGE_TYPE_SENT_LOCATION:
                return new EaseChatRowLocation(context, message, position, this);
            case MESSAGE_TYPE_RECV_EXPRESSION:
            case MESSAGE_TYPE_SENT_EXPRESSION:
                return new EaseChatRowBigExpression(context, message, position, this);
            default:
                return new EaseChatRowText(context, message, position, this);
        }
    }
}
