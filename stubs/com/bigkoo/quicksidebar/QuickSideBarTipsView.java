package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for QuickSideBar's QuickSideBarTipsView: shows the letter being touched on the side
 * bar, at the height of that letter's row.
 */
public class QuickSideBarTipsView extends FrameLayout {

    private final TextView mTipsView;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTipsView = new TextView(context);
        mTipsView.setGravity(Gravity.CENTER);
        mTipsView.setTextColor(Color.WHITE);
        mTipsView.setBackgroundColor(Color.GRAY);
        mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        addView(mTipsView, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Shows {@code text}, centred on the height {@code y} of the touched letter's row. */
    public void setText(String text, int position, float y) {
        mTipsView.setText(text);
        ViewGroup.LayoutParams lp = mTipsView.getLayoutParams();
        mTipsView.setTranslationY(Math.max(0, y - lp.height / 2f));
    }
}
