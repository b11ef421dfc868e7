/*
 * Shows a notice feedback message with a title, the notice's title and type, an icon and a
 * description. The "type" attribute picks the action line. Type "25" offers to contact the
 * publisher or to view similar notices, and type "24" shows how many notices there are. The type
 * is stored in a field during setup, so later bubble clicks follow the message last bound to this
 * row.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 聊天 通告反馈消息
 */

public class NoticeFeedbackRow extends EaseChatRow {

    /**
     * Written by onSetUpView and read by onBubbleClick.
     */
    private String noticeType;
    /**
     * Set only for type "25" and read by the click listener when the tap happens, not when the
     * listener is created.
     */
    private String subType;
    private TextView titleText, descText, typeText, noticeTitleText, actionText;
    private RoundedImageView iconImage;

    public NoticeFeedbackRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Both directions inflate the same layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.helper_notice_feedback :
                R.layout.helper_notice_feedback, this);
    }

    @Override
    protected void onFindViewById() {
        descText = (TextView) findViewById(R.id.tv_des);
        noticeTitleText = (TextView) findViewById(R.id.tv_notice_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        typeText = (TextView) findViewById(R.id.tv_type);
        actionText = (TextView) findViewById(R.id.tv_acquaintance);
        iconImage = (RoundedImageView) findViewById(R.id.iv_notice_icon);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        String title = message.getStringAttribute("title", "");
        String noticeTitle = message.getStringAttribute("atitle", "");
        String type = message.getStringAttribute("atype", "");
        String icon = message.getStringAttribute("image", "");
        String desc = message.getStringAttribute("text", "");
        noticeType = message.getStringAttribute("type", "");
        descText.setText(desc);
        // The icon falls back to ic_default when its URL fails to load.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(), DramaImageConfigImpl.builder()
                .url(icon).imageView(iconImage).errorPic(R.mipmap.ic_default)
                .build());
        typeText.setText(type);
        noticeTitleText.setText(noticeTitle);
        titleText.setText(title);
        // Any type other than "25" or "24" leaves the action text as the layout defines it and
        // adds no listener.
        if (noticeType.equals("25")) {
            subType = message.getStringAttribute("subtype", "");
            // Only subtype "1" gets the contact label. Every other subtype, including a missing
            // one, shows the similar-notices label.
            if (subType.equals("1"))
                actionText.setText(R.string.app_contact_publisher);
            else
                actionText.setText(R.string.app_view_similar_announcements);
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only subtype "1" does anything when tapped. It opens a chat with the "uid"
                    // attribute, which is an empty string if the attribute is missing.
                    if (subType.equals("1")) {
                        String uid = message.getStringAttribute("uid", "");
                        ChatActivity.start(activity, uid);
                    }
                }
            });

        }else if (noticeType.equals("24")) {
            // For example, num "3" renders as "查看共 3 个通告", with the 3 shown in the blue given by
            // the font tag.
            String num = message.getStringAttribute("num", "");
            actionText.setText(Html.fromHtml(
                    "查看共 <font color='#78B2FA'>" + num + "</font> 个通告"));
        }
    }

    @Override
    protected void onBubbleClick() {
        // Only type "25" reacts to a bubble tap. It opens the notice detail page for the message's
        // "id" attribute.
        if (noticeType.equals("25")) {
            String noticeID = message.getStringAttribute("id", "");
            NoticeDetailActivity.launch(noticeID, getContext());
        }
    }
}
