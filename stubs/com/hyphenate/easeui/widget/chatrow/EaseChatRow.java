package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

/**
 * Stand-in for EaseUI's EaseChatRow: one message in the chat list. A subclass inflates its content into the row
 * (onInflateView) and finds its views (onFindViewById) when the row is made; the list then binds each message
 * with setUpView (onSetUpView). The row adds a time line above the content (shown when the previous message is
 * more than five minutes older) and a send-status line below it; a view named iv_userhead in the content gets
 * the sender's avatar. Taps on the content go to the list's listener first, then to onBubbleClick.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected static final String TAG = "EaseChatRow";
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    protected Activity activity;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected EMCallBack messageSendCallback;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * Puts its own time line and status line around the subclass's content and takes the bubble to
     * be the first view onInflateView adds, unlike EaseUI's row, which finds these views by fixed
     * ids in an inflated layout; if a subclass adds nothing and sets no bubble, clicks go to the
     * whole row.
     */
    private void initView() {
        setOrientation(VERTICAL);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
        timeStampView = new TextView(context);
        timeStampView.setGravity(Gravity.CENTER);
        timeStampView.setTextColor(Color.GRAY);
        timeStampView.setTextSize(12);
        addView(timeStampView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int before = getChildCount();
        onInflateView();
        if (bubbleLayout == null && getChildCount() > before) {
            bubbleLayout = getChildAt(before);
        }
        if (userAvatarView == null) {
            View avatar = findByName("iv_userhead");
            if (avatar instanceof ImageView) userAvatarView = (ImageView) avatar;
        }
        LinearLayout statusLine = new LinearLayout(context);
        statusLine.setGravity(Gravity.END);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        statusLine.addView(progressBar);
        statusView = new ImageView(context);
        statusView.setImageResource(android.R.drawable.stat_notify_error);
        statusView.setVisibility(GONE);
        statusLine.addView(statusView);
        addView(statusLine, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onFindViewById();
    }

    private View findByName(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** For EaseUI's own rows: the bubble beside an avatar (avatar left for received, right for sent messages), under a nickname line. */
    protected void addBubble(View bubble) {
        boolean send = message.direct() == EMMessage.Direct.SEND;
        LinearLayout line = new LinearLayout(context);
        line.setGravity(send ? Gravity.END : Gravity.START);
        userAvatarView = new ImageView(context);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(send ? Gravity.END : Gravity.START);
        usernickView = new TextView(context);
        usernickView.setTextSize(12);
        usernickView.setTextColor(Color.GRAY);
        column.addView(usernickView);
        column.addView(bubble);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        columnParams.setMargins(dp(8), 0, dp(8), 0);
        if (send) {
            line.addView(column, columnParams);
            line.addView(userAvatarView, avatarParams);
        } else {
            line.addView(userAvatarView, avatarParams);
            line.addView(column, columnParams);
        }
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bubbleLayout = bubble;
    }

    /** Binds the row to a message at a position of the list. */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        EMMessage previous = position > 0 && adapter != null && position - 1 < adapter.getCount() && adapter.getItem(position - 1) instanceof EMMessage
                ? (EMMessage) adapter.getItem(position - 1) : null;
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP) {
            timeStampView.setText(DateUtils.formatDateTime(context, message.getMsgTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
            timeStampView.setVisibility(VISIBLE);
        } else {
            timeStampView.setVisibility(GONE);
        }
        String sender = message.direct() == EMMessage.Direct.SEND && message.getFrom() == null
                ? EMClient.getInstance().getCurrentUser() : message.getFrom();
        if (userAvatarView != null) {
            EaseUserUtils.setUserAvatar(context, sender, userAvatarView);
        }
        if (usernickView != null) {
            boolean show = message.getChatType() != EMMessage.ChatType.Chat && message.direct() == EMMessage.Direct.RECEIVE;
            usernickView.setVisibility(show ? VISIBLE : GONE);
            if (show) EaseUserUtils.setUserNick(sender, usernickView);
        }
        showStatus();
    }

    private void showStatus() {
        boolean send = message.direct() == EMMessage.Direct.SEND;
        progressBar.setVisibility(send && message.status() == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
        statusView.setVisibility(send && message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
    }

    private void setClickListener() {
        View bubble = bubbleLayout != null ? bubbleLayout : this;
        bubble.setOnClickListener(v -> {
            if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                onBubbleClick();
            }
        });
        bubble.setOnLongClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onBubbleLongClick(message, v);
            return true;
        });
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onUserAvatarClick(message.getFrom());
            });
            userAvatarView.setOnLongClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onUserAvatarLongClick(message.getFrom());
                return true;
            });
        }
        statusView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onResendClick(message);
        });
    }

    /** Lets this row follow its message's sending: the status line and onUpdateView run when it ends. */
    protected void setMessageSendCallback() {
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    private void updateView() {
        new Handler(Looper.getMainLooper()).post(() -> {
            showStatus();
            onUpdateView();
        });
    }

    /** Inflates the content of the row into this row. */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /** The message's sending ended. */
    protected abstract void onUpdateView();

    /** Shows the message. */
    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
