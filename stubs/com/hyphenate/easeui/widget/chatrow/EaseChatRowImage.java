package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;

/** Stand-in for EaseUI's EaseChatRowImage: a picture message (the local file for the sender, else the uploaded one). */
public class EaseChatRowImage extends EaseChatRow {
    protected ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LayoutParams(dp(120), dp(160)));
        addBubble(imageView);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        Object source = body.getRemoteUrl();
        if (body.getLocalUrl() != null && new File(body.getLocalUrl()).exists()) {
            source = new File(body.getLocalUrl());
        }
        Glide.with(context).load(source).into(imageView);
        if (message.direct() == EMMessage.Direct.SEND && message.status() == EMMessage.Status.INPROGRESS) {
            setMessageSendCallback();
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Tapping the picture does nothing in this stub, while EaseUI's EaseChatRowImage opens the
     * full-size image viewer (EaseShowBigImageActivity).
     */
    @Override
    protected void onBubbleClick() {
    }
}
