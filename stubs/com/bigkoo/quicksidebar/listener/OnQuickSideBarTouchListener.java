package com.bigkoo.quicksidebar.listener;

/**
 * Stand-in for QuickSideBar's OnQuickSideBarTouchListener: told which letter the finger is on
 * and when the finger touches or leaves the side bar.
 */
public interface OnQuickSideBarTouchListener {

    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
