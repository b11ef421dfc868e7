package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * Stand-in for EaseUI's EaseChatRowBigExpression: a big-expression message, drawn from the emojicon the app's
 * emojicon provider gives for its identity code (the message text when there is none).
 */
public class EaseChatRowBigExpression extends EaseChatRowText {
    protected ImageView imageView;

    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        ((android.view.ViewGroup) contentView.getParent()).addView(imageView, new LayoutParams(dp(100), dp(100)));
    }

    @Override
    protected void onSetUpView() {
        super.onSetUpView();
        String code = message.getStringAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, null);
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        EaseEmojicon emojicon = provider == null || code == null ? null : provider.getEmojiconInfo(code);
        Object picture = null;
        if (emojicon != null) {
            picture = emojicon.getBigIcon() != 0 ? (Object) emojicon.getBigIcon()
                    : emojicon.getBigIconPath() != null ? emojicon.getBigIconPath()
                    : emojicon.getIcon() != 0 ? (Object) emojicon.getIcon() : emojicon.getIconPath();
        }
        imageView.setVisibility(picture != null ? VISIBLE : GONE);
        contentView.setVisibility(picture != null ? GONE : VISIBLE);
        if (picture != null) {
            Glide.with(context).load(picture).into(imageView);
        }
    }
}
