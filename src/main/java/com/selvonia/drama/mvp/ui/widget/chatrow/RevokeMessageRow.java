/*
 * Chat row for notice-style messages: a single text with the avatar hidden, styled by the
 * message's type attribute. Type 17 colours one word. Type -100 turns a known phrase into a link
 * that opens the red packet detail or the add screen. Every other type shows the plain body. The
 * EMMessage is stored on the text view's tag, and the click handlers read it back to get the red
 * packet id.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.ui.activity.AddActivity;
import com.selvonia.drama.mvp.ui.activity.RedDetailActivity;
import com.selvonia.drama.mvp.ui.widget.DefaultLinkSpan;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class RevokeMessageRow extends EaseChatRow {

    private TextView contentView;
    private ImageView userHeadView;

    public RevokeMessageRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_revoke_message : R.layout.ease_row_revoke_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        userHeadView = (ImageView) findViewById(R.id.iv_userhead);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String type = message.getStringAttribute("type", "");
        // This is set before any branch, so every click handler in linkifyText and
        // setClickableSpan can read the message from the tag.
        contentView.setTag(message);
        if (TextDisplayUtils.hasText(type) && type.equals("17")) {
            String message = txtBody.getMessage();
            if (TextDisplayUtils.hasText(message)) {
                int index = message.indexOf(context.getString(R.string.app_agree));
                if (index != -1) {
                    Spannable spannable = new SpannableString(message);
                    // Only two characters from the first match are coloured. For example, a match
                    // starting at 4 colours characters 4 and 5.
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#78c9cc")), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentView.setText(spannable);
                } else {
                    contentView.setText(message);
                }
            }
        } else if (TextDisplayUtils.hasText(type) && type.equals("-100")) {
            try {
                // When isFile is true, a fixed string resource replaces the body. Any exception
                // while reading the attribute falls back to the body.
                boolean isFile = message.getBooleanAttribute("isFile", false);
                if (isFile) {
                    String message = context.getString(R.string.app_msg_no_friend);
                    linkifyText(message, contentView);
                } else {
                    linkifyText(txtBody.getMessage(), contentView);
                }
            } catch (Exception e) {
                linkifyText(txtBody.getMessage(), contentView);
            }
        } else {
            contentView.setText(txtBody.getMessage());
        }
        if (userHeadView != null) {
            // The avatar is hidden for every type.
            userHeadView.setVisibility(GONE);
        }
    }

    @Override
    protected void onBubbleClick() {
    }

    private void linkifyText(String message, TextView contentView) {
        // ease_drama_red_ser is tried first and wins over app_add_friends when both appear; only
        // the first occurrence of the chosen phrase is linked.
        String redSerStr = context.getString(R.string.ease_drama_red_ser);
        int colorIndex = message.indexOf(redSerStr);
        if (colorIndex != -1) {
            setClickableSpan(message, contentView, colorIndex, redSerStr.length(), 1);
        } else {
            String redStr = context.getString(R.string.app_add_friends);
            int redIndex = message.indexOf(redStr);
            if (redIndex != -1) {
                setClickableSpan(message, contentView, redIndex, redStr.length(), 2);
            } else {
                // With neither phrase present, the whole text becomes one tap target for the
                // detail screen.
                contentView.setText(message);
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EMMessage message = (EMMessage) v.getTag();
                        // redID may be stored as a string or an int. When no string exists, the
                        // int is turned into text as the fallback: an int of 42 gives "42", and no
                        // redID at all gives "0".
                        String redID = message.getStringAttribute("redID", String.valueOf(message.getIntAttribute("redID", 0)));
                        RedDetailActivity.start(getContext(), redID);
                    }
                });
            }

        }
    }

    private void setClickableSpan(String message, TextView contentView, int colorIndex, int length, final int type) {
        SpannableString spannableString = new SpannableString(message);
        // Type 1 opens the red packet detail and type 2 opens the add screen; type 2 casts the
        // context to Activity.
        ClickableSpan clickableSpan = new DefaultLinkSpan() {
            @Override
            public void onClick(View widget) {
                EMMessage msg = (EMMessage) widget.getTag();
                // Only the string form of redID is read here, with an empty default.
                String redID = msg.getStringAttribute("redID", "");
                if (type == 1) {
                    RedDetailActivity.start(getContext(), redID);
                } else {
                    AddActivity.start((Activity) context, redID);
                }
            }
        };
        spannableString.setSpan(clickableSpan, colorIndex, colorIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans cover the same range; SPAN_EXCLUSIVE_EXCLUSIVE keeps them from growing when
        // text is inserted at their edges.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), colorIndex, colorIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
        // The TextView passes taps to the ClickableSpan only when LinkMovementMethod is set.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
