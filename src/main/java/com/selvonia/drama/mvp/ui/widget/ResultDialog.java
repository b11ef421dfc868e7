/*
 * Builds its whole layout in code in the constructor: a white vertical column of a 60dp icon, a
 * message and a 44dp-high confirm label. Callers only set the icon and message resources and the
 * confirm listener, then call showDialog. All sizes go through dp, so they scale with screen
 * density.
 */
package com.selvonia.drama.mvp.ui.widget;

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

/**
 * A small dialog that reports the result of an action: an icon, a message and a confirm button.
 * The button only calls the confirm listener; the listener decides whether the dialog closes.
 */
public class ResultDialog extends Dialog {

    /**
     * Created once in the constructor and reused by the setters, so the same dialog can be shown
     * again with another icon or message.
     */
    private final ImageView iconView;
    private final TextView messageView;
    private final TextView confirmView;

    public ResultDialog(Context context) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(dp(20), dp(24), dp(20), dp(8));

        iconView = new ImageView(context);
        content.addView(iconView, new LinearLayout.LayoutParams(dp(60), dp(60)));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setPadding(0, dp(16), 0, dp(16));
        content.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        confirmView = new TextView(context);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("确定");
        confirmView.setTextColor(Color.parseColor("#4A90E2"));
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(confirmView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(44)));

        setContentView(content);
    }

    /**
     * Converts dp to pixels for this display and truncates; at density 2.0, dp(20) is 40 px and
     * dp(44) is 88 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    /**
     * Replaces any earlier listener; with none set, a tap on the confirm label does nothing and
     * the dialog stays open.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
