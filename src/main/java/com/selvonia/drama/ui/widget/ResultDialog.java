/*
 * Lays out a white, vertical, titleless dialog in code: a 60 dp icon, the message, a second text
 * kept hidden until setContentText fills it, and a full-width confirm button. The setters change
 * the views in place, so they may be called before or after the dialog is shown.
 */
package com.selvonia.drama.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;

/**
 * The outcome of a request: an icon, a message, an optional second text and one button. Unlike
 * the program's {@link com.selvonia.drama.mvp.ui.widget.ResultDialog} it has the second text.
 */
public class ResultDialog extends Dialog {

    private final ImageView iconView;
    private final TextView messageView;
    private final TextView contentView;
    private final TextView buttonView;

    public ResultDialog(Context context) {
        super(context);
        // This has to run before setContentView below, because a window feature can no longer be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = dp(20);
        layout.setPadding(padding, padding, padding, dp(8));
        iconView = new ImageView(context);
        layout.addView(iconView, new LinearLayout.LayoutParams(dp(60), dp(60)));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(12), 0, 0);
        layout.addView(messageView);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        // A hidden view takes no space, so without a second text the button sits right under the
        // message.
        contentView.setVisibility(View.GONE);
        layout.addView(contentView);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setText(R.string.app_determine);
        buttonView.setPadding(0, dp(12), 0, dp(12));
        layout.addView(buttonView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * Converts density-independent pixels to pixels for this screen and truncates the result. At a
     * density of 2.0, dp(20) gives 40 and dp(8) gives 16.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setContentText(String text) {
        contentView.setText(text);
        // The view is made visible whatever the text is, an empty string included.
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * The button has no click handling apart from this listener, so closing the dialog is left to
     * it.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }
}
