package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu that drops down from the right end of the message list's title bar. Its one item,
 * "发起群聊" (start a group chat), calls the listener set with setOnClickListener. A tap outside
 * closes it.
 */
public class TitleMenuPopup extends PopupWindow {

    private final TextView createGroupView;

    public TitleMenuPopup(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        createGroupView = new TextView(context);
        createGroupView.setText("发起群聊");
        createGroupView.setTextColor(Color.parseColor("#333333"));
        createGroupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        createGroupView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        createGroupView.setPadding(padding, padding, padding, padding);
        content.addView(createGroupView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnClickListener(View.OnClickListener listener) {
        createGroupView.setOnClickListener(listener);
    }

    /** Shows the menu below the anchor, lined up with its right edge. */
    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
