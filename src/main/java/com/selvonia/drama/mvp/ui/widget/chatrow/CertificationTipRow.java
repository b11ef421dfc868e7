/*
 * Shows a certification tip in the chat with its date, title and text, each taken from message
 * attributes. A link line then leads somewhere chosen by the "flag" attribute. Flag "1" opens the
 * current user's personal page and flag "0" opens the user's own certification page.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.ui.activity.MyCertificationActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 认证提示
 */

public class CertificationTipRow extends EaseChatRow {

    private TextView titleText, contentText, tipsText, timeText;
    private Activity ownerActivity;

    public CertificationTipRow(Activity context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.ownerActivity = context;
    }

    @Override
    protected void onInflateView() {
        // Both message directions inflate the same layout, so received and sent tips look
        // identical.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.helper_add_v :
                R.layout.helper_add_v, this);
    }

    @Override
    protected void onFindViewById() {
        tipsText = (TextView) findViewById(R.id.tv_tips);
        contentText = (TextView) findViewById(R.id.tv_content);
        titleText = (TextView) findViewById(R.id.tv_tile);
        timeText = (TextView) findViewById(R.id.timestamp);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        // Missing attributes fall back to empty strings. A missing flag counts as "0", so such a
        // message links to the certification page.
        String mTime = message.getStringAttribute("date", "");
        String mTitle = message.getStringAttribute("title", "");
        String mContent = message.getStringAttribute("text", "");
        String mFlag = message.getStringAttribute("flag", "0");
        timeText.setText(mTime);
        titleText.setText(mTitle);
        contentText.setText(mContent);
        // Flag values other than "1" and "0" leave the layout's own tip text in place, and the
        // click listener below then does nothing.
        if (mFlag.equals("1")) {
            tipsText.setText("前往个人主页");
        } else if (mFlag.equals("0")) {
            tipsText.setText("前往我的认证");
        }
        // The listener is set again on every setup and keeps the flag read in that setup, so it
        // always follows the message last bound to this row.
        tipsText.setOnClickListener(view -> {
            if (mFlag.equals("1")) {
                // The uid comes from the currently signed-in user, not from the message, so the
                // link always opens the viewer's own page.
                PersonalActivity.start(ownerActivity, UserManager.getInstance().getCurrentUser(ownerActivity).getUid(), "");
            } else if (mFlag.equals("0")) {
                MyCertificationActivity.start(ownerActivity);
            }
        });
    }

    @Override
    protected void onBubbleClick() {

    }
}
