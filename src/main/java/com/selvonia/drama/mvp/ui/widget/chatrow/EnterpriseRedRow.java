/*
 * Shows an enterprise red-packet message with its note as the title, its conditions as the
 * description, and an avatar loaded from the "face" URL. Tapping the bubble opens the red-packet
 * page for the packet id stored in the message.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.EnterpriseRedActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 聊天 企业红包消息
 */

public class EnterpriseRedRow extends EaseChatRow {

    private TextView titleText, descText;
    private ImageView faceImage;

    public EnterpriseRedRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Both directions inflate the same layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.helper_enterprise_red :
                R.layout.helper_enterprise_red, this);
    }

    @Override
    protected void onFindViewById() {
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.tv_des);
        faceImage = (ImageView) findViewById(R.id.rounded_view);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        // Each attribute defaults to an empty string when the message lacks it.
        String desc = message.getStringAttribute("redConditions", "");
        String title = message.getStringAttribute("redNote", "");
        String face = message.getStringAttribute("face", "");
        descText.setText(desc);
        titleText.setText(title);
        // The image loader comes from the app component on each setup. If the face URL fails to
        // load, ic_default is shown instead.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), DramaImageConfigImpl.builder()
                .url(face).errorPic(R.mipmap.ic_default)
                .imageView(faceImage)
                .build());
    }

    @Override
    protected void onBubbleClick() {
        // A missing "redID" still opens the page, but with an empty id.
        String id = message.getStringAttribute("redID", "");
        EnterpriseRedActivity.start(activity, id);
    }
}
