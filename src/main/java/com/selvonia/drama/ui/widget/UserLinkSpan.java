package com.selvonia.drama.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable user name inside a comment, drawn without an underline.
 */
public abstract class UserLinkSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
