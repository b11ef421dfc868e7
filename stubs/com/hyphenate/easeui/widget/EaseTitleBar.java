package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for EaseUI's EaseTitleBar: a title between a left and a right button area, built in code. The right
 * area shows once it has an image.
 */
public class EaseTitleBar extends RelativeLayout {
    protected RelativeLayout leftLayout;
    protected ImageView leftImage;
    protected RelativeLayout rightLayout;
    protected ImageView rightImage;
    protected TextView titleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    /**
     * Takes no title, images or background from attrs, unlike EaseUI's title bar, which reads them
     * from its XML attributes; here they can only be set through the setters, and the background
     * starts white.
     */
    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(48);
        setMinimumHeight(size);
        setBackgroundColor(Color.WHITE);

        leftLayout = new RelativeLayout(context);
        leftLayout.setTag("left_layout");
        leftImage = new ImageView(context);
        leftLayout.addView(leftImage, centered());
        LayoutParams left = new LayoutParams(size, size);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftLayout, left);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        addView(titleView, centered());

        rightLayout = new RelativeLayout(context);
        rightLayout.setTag("right_layout");
        rightImage = new ImageView(context);
        rightLayout.addView(rightImage, centered());
        rightLayout.setVisibility(View.INVISIBLE);
        LayoutParams right = new LayoutParams(size, size);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(rightLayout, right);
    }

    private static LayoutParams centered() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }
}
