package com.selvonia.drama.mvp.autolinktextview;

/**
 * Told which link of an {@link AutoLinkTextView} was tapped: its kind and its text.
 */
public interface AutoLinkListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
