package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/** Stand-in for EaseUI's EaseChatMessageList: the list of one conversation's messages, built in code. */
public class EaseChatMessageList extends LinearLayout {
    protected ListView listView;
    protected EaseMessageAdapter messageAdapter;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setBackgroundColor(0xFFF0F0F0);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setCacheColorHint(Color.TRANSPARENT);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        messageAdapter = new EaseMessageAdapter(getContext(), toChatUsername, chatType, listView);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    /** Shows the conversation's messages again. */
    public void refresh() {
        if (messageAdapter != null) messageAdapter.refresh();
    }

    /**
     * Shows the messages again and scrolls to the newest. Until the list has laid out, a refresh or a
     * change of its height (the input shrinking once sent) would set it back to its first shown row,
     * so it keeps to its end until then.
     */
    public void refreshSelectLast() {
        if (messageAdapter == null) return;
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageAdapter.refresh();
        if (messageAdapter.getCount() > 0) listView.setSelection(messageAdapter.getCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    public ListView getListView() {
        return listView;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        if (messageAdapter != null) messageAdapter.setItemClickListener(listener);
    }

    public interface MessageListItemClickListener {
        /** True when the tap was handled (the row then does nothing more). */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message, View view);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void onResendClick(EMMessage message);
    }
}
