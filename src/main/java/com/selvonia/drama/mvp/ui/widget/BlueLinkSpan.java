/*
 * Styles a clickable text span in a fixed blue with no underline; a click does nothing unless a
 * subclass overrides onClick.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class BlueLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#0F8BE3"));
        ds.setUnderlineText(false);
    }
}
