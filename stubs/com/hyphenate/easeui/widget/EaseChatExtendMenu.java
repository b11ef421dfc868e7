package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for EaseUI's EaseChatExtendMenu, built in code: the "+" panel of the chat input, a grid of four items a
 * row, each an icon and a name that reports its item id when tapped.
 */
public class EaseChatExtendMenu extends LinearLayout {
    private static final int COLUMNS = 4;
    private LinearLayout row;

    public EaseChatExtendMenu(Context context) {
        this(context, null);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void registerMenuItem(String name, int drawableRes, int itemId, final EaseChatExtendMenuItemClickListener listener) {
        if (row == null || row.getChildCount() == COLUMNS) {
            row = new LinearLayout(getContext());
            row.setWeightSum(COLUMNS);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout item = new LinearLayout(getContext());
        item.setTag(name);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, dp(8), 0, dp(8));
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableRes);
        item.addView(icon, new LayoutParams(dp(56), dp(56)));
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setGravity(Gravity.CENTER);
        item.addView(label);
        item.setOnClickListener(v -> {
            if (listener != null) listener.onClick(itemId, v);
        });
        row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, android.view.View view);
    }
}
