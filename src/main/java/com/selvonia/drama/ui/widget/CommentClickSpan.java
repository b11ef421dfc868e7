package com.selvonia.drama.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable comment text, keeping the text's own colour and no underline.
 */
public abstract class CommentClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
