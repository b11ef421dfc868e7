package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/** Stand-in for EaseUI's EaseChatRowText: a text message (emoji shown) in a bubble beside the avatar. */
public class EaseChatRowText extends EaseChatRow {
    protected TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setTextColor(Color.BLACK);
        contentView.setPadding(dp(10), dp(8), dp(10), dp(8));
        // Plain colours, yellow for sent and white for received, where EaseUI's rows draw bubble
        // background images.
        contentView.setBackgroundColor(message.direct() == EMMessage.Direct.SEND ? 0xFFFFF000 : Color.WHITE);
        contentView.setMaxWidth(dp(240));
        addBubble(contentView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage()
                : EaseCommonUtils.getMessageDigest(message, context);
        contentView.setText(EaseSmileUtils.getSmiledText(context, text));
        if (message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.INPROGRESS) {
            setMessageSendCallback();
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
