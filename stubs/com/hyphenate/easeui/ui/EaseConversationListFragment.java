package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for EaseUI's EaseConversationListFragment, built in code: a title bar, an error bar shown while the
 * chat server can't be reached (errorItemContainer, filled by the app) and the conversations that hold messages,
 * pinned ones (ext field "toTop") first, then newest first, with unread counts. It refreshes when shown and when
 * messages arrive.
 */
public class EaseConversationListFragment extends EaseBaseFragment {
    protected FrameLayout errorItemContainer;
    protected EaseConversationList conversationListView;
    protected final List<EMConversation> conversationList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            onConnectionConnected();
        }

        @Override
        public void onDisconnected(int errorCode) {
            onConnectionDisconnected();
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refresh();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        errorItemContainer = new FrameLayout(context);
        errorItemContainer.setVisibility(View.GONE);
        root.addView(errorItemContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        conversationListView = new EaseConversationList(context);
        root.addView(conversationListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * Empty here because onCreateView already built every view, whereas EaseUI's version looks up
     * its list, search box and error bar from the inflated layout in this step.
     */
    @Override
    protected void initView() {
    }

    /**
     * Unlike EaseUI's version, no item-click listener or search-text filter is set up here.
     */
    @Override
    protected void setUpView() {
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    /** Loads the conversations again (on the main thread). */
    public void refresh() {
        handler.post(() -> {
            if (conversationListView == null || conversationListView.getAdapter() == null) return;
            conversationList.clear();
            conversationList.addAll(loadConversationList());
            conversationListView.refresh();
        });
    }

    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getAllMsgCount() > 0) list.add(conversation);
        }
        // Putting pinned conversations first is this stub's own rule; EaseUI's version orders by
        // last message time alone, newest first.
        Collections.sort(list, (a, b) -> {
            boolean pinnedA = "toTop".equals(a.getExtField());
            boolean pinnedB = "toTop".equals(b.getExtField());
            if (pinnedA != pinnedB) return pinnedA ? -1 : 1;
            return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
        });
        return list;
    }
}
