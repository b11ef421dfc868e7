package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * The input line for a comment on a profile, at the bottom of the screen. The text is posted on
 * the EventBus: as a String for a new comment, or in the comment answered (its repText) for a
 * reply.
 */
public class CommentPopupWindow extends PopupWindow {

    private final Context context;
    private final EditText input;
    private CommentsEntity comment;

    public CommentPopupWindow(Context context) {
        super(context);
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        input = new EditText(context);
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText(R.string.app_send);
        send.setGravity(Gravity.CENTER);
        layout.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        input.requestFocus();
        KeyboardUtils.showSoftInput(input, context);
    }

    /** A reply to comment, whose author is shown as the hint. */
    public void show(View anchor, CommentsEntity comment) {
        this.comment = comment;
        input.setHint(context.getString(R.string.app_reply) + comment.getName());
        show(anchor);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (!StringUtils2.isNotEmpty(text)) {
            return;
        }
        if (comment != null) {
            comment.setRepText(text);
            EventBus.getDefault().post(comment);
        } else {
            EventBus.getDefault().post(text);
        }
        KeyboardUtils.hideSoftInput(input, context);
        dismiss();
    }
}
