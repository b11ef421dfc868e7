package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.selvonia.drama.R;

/**
 * The "no data" note a list shows in its place when it is empty.
 */
public class CustomEmptyView extends TextView {

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.app_no_data_n);
    }
}
