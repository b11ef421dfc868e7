package com.selvonia.drama.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Text of the profile screens' labels and prices.
 */
public class LabelFormatter {

    private static final LabelFormatter INSTANCE = new LabelFormatter();

    public static LabelFormatter getInstance() {
        return INSTANCE;
    }

    /**
     * A two-character label spread to the width of four, so the labels of a form line up: "性别"
     * becomes "性　　别".
     */
    public CharSequence format(String label) {
        if (label != null && label.length() == 2) {
            return label.charAt(0) + "\u3000\u3000" + label.charAt(1);
        }
        return label;
    }

    /**
     * text with its first colorPart in color and its first sizePart in the given size (pixels), e.g.
     * a price whose amount stands out from its unit.
     */
    public CharSequence highlight(String text, int color, String colorPart, int size, String sizePart) {
        SpannableString span = new SpannableString(text);
        int start = colorPart == null ? -1 : text.indexOf(colorPart);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + colorPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        start = sizePart == null ? -1 : text.indexOf(sizePart);
        if (start >= 0) {
            span.setSpan(new AbsoluteSizeSpan(size), start, start + sizePart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
