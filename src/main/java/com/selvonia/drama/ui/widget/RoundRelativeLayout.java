package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout filled with one colour and rounded corners (setRectAdius, in pixels; a large
 * radius gives a circle or a pill).
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final GradientDrawable background = new GradientDrawable();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setRectAdius(float radius) {
        background.setCornerRadius(radius);
        invalidate();
    }
}
