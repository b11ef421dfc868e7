package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose own click is skipped when the tap landed on a clickable span: the span sets
 * spanClicked, and the click that follows the same tap only clears it.
 */
public class ClickPreventableTextView extends AppCompatTextView {

    public boolean spanClicked;

    public ClickPreventableTextView(Context context) {
        super(context);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if (spanClicked) {
            spanClicked = false;
            return true;
        }
        return super.performClick();
    }
}
