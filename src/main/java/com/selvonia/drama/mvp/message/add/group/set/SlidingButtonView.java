package com.selvonia.drama.mvp.message.add.group.set;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show the buttons beyond its full-width content (the row's single
 * child holds the content, then the buttons). Released past half of the buttons' width it opens,
 * otherwise it closes again; the listener hears when a slide starts (finger down) and when the row
 * has opened.
 */
public class SlidingButtonView extends HorizontalScrollView {

    public interface SlidingButtonListener {
        void onSlidingStart(View view);

        void onSlidingOpened(SlidingButtonView view);
    }

    private SlidingButtonListener listener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    /** Width of the buttons: what the child holds beyond this row's own width. */
    private int getButtonsWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        return Math.max(0, child.getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onSlidingStart(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int buttons = getButtonsWidth();
                if (getScrollX() >= buttons / 2 && buttons > 0) {
                    smoothScrollTo(buttons, 0);
                    if (listener != null) {
                        listener.onSlidingOpened(this);
                    }
                } else {
                    smoothScrollTo(0, 0);
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
