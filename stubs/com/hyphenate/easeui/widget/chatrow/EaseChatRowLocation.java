package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.GaoDeMapShowActivity;

/** Stand-in for EaseUI's EaseChatRowLocation: a location message's address; a tap shows it on the map screen. */
public class EaseChatRowLocation extends EaseChatRow {
    protected TextView locationView;

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        locationView = new TextView(context);
        locationView.setTextColor(Color.BLACK);
        locationView.setBackgroundColor(Color.WHITE);
        locationView.setPadding(dp(10), dp(8), dp(10), dp(8));
        locationView.setMaxWidth(dp(240));
        addBubble(locationView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
        locationView.setText("\uD83D\uDCCD " + body.getAddress());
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
        EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
        Intent intent = new Intent(context, GaoDeMapShowActivity.class);
        intent.putExtra("latitude", body.getLatitude());
        intent.putExtra("longitude", body.getLongitude());
        intent.putExtra("address", body.getAddress());
        context.startActivity(intent);
    }
}
