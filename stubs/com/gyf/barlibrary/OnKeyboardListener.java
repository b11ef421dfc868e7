package com.gyf.barlibrary;

/** Stand-in for ImmersionBar's OnKeyboardListener: told when the soft keyboard shows or hides. */
public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
