/*
 * A ViewPager whose swiping can be switched off through setScroll. Its single-argument
 * setCurrentItem always jumps to the page without animation, and swiping is on by default.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, the && short-circuits before super runs. The pager then
        // neither intercepts nor tracks the gesture and returns false, so children still receive
        // touches.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * 增加一个不显示滑动动画的setCurrentItem（单参）的方法
     */
    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

}
