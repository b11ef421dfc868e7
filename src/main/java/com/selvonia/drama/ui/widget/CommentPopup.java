/*
 * Shows a popup at the bottom of the screen with a text field and a send button, for commenting on
 * one dynamic. The caller builds it with the presenter and the dynamic and may call setComment to
 * make the next send a reply. It then calls show, with a view of the screen as anchor. Send trims
 * the text, drops it when empty, and hands it to the presenter as a comment or a reply; the
 * keyboard is then hidden and the popup closed.
 */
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
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.mvp.main.dynamic.DynamicPresenter;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;

/**
 * The input line for commenting on a dynamic, at the bottom of the screen. With a comment set
 * (setComment) the text is a reply to that comment.
 */
public class CommentPopup extends PopupWindow {

    private final Context context;
    private final DynamicPresenter presenter;
    private final DynContent content;
    private final EditText input;
    /**
     * Null until setComment is called; once set, send takes the presenter's reply path instead of
     * posting a new comment.
     */
    private CommentsEntity comment;

    public CommentPopup(Context context, DynamicPresenter presenter, DynContent content) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        this.content = content;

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
        // Focusable so the EditText can take keyboard input.
        setFocusable(true);
        // Outside touches together with a background drawable let a tap outside close the popup;
        // the drawable is transparent, so only the layout's white shows.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resize mode lets the popup's window move above the soft keyboard instead of being
        // covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** The comment the text answers; its author is shown as the hint. */
    public void setComment(CommentsEntity comment) {
        this.comment = comment;
        // The hint is the reply string followed directly by the author's name, with nothing in
        // between.
        input.setHint(context.getString(R.string.app_reply) + comment.getName());
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // Focus goes to the field first, so the keyboard opens for it.
        input.requestFocus();
        KeyboardUtils.showSoftInput(input, context);
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Text made only of spaces trims to empty and is dropped, and the popup stays open.
        if (!StringUtils2.isNotEmpty(text)) {
            return;
        }
        if (comment != null) {
            // A reply carries the comment's id and its author's uid, along with the dynamic and
            // the comment itself.
            presenter.replyComment(context, comment.getId(), text, "6", comment.getUid(), content, comment);
        } else {
            presenter.sendComment(context, content, text);
        }
        KeyboardUtils.hideSoftInput(input, context);
        dismiss();
    }
}
