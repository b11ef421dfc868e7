/*
 * Draws a clickable span in the paint's own link colour without underline; subclasses supply the
 * click action.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class DefaultLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
