/*
 * Builds its whole layout in code: a centred title above a row holding the first value, a two-part
 * bar and the second value. The text setters only fill the labels. setCompareValues alone changes
 * the bar, by rewriting the layout weights of the two halves, which start at 1 and 1.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.app.utils.TextDisplayUtils;

/**
 * One row of a side-by-side comparison of two artists: the item's title, the first artist's value
 * on the left, the second's on the right, and between them a bar split in proportion to the two
 * raw values (half and half while they are unknown or both zero).
 */
public class YaoComparedView extends LinearLayout {

    private TextView titleView;
    private TextView oneValueView;
    private TextView twoValueView;
    private View oneBar;
    private View twoBar;

    public YaoComparedView(Context context) {
        super(context);
        init(context);
    }

    public YaoComparedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // dp truncates to whole pixels, so at a density of 2.625 the 15dp side padding becomes
        // 39px instead of 39.375.
        int padding = dp(8);
        setPadding(dp(15), padding, dp(15), padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, padding, 0, 0);
        oneValueView = newValueView(context, Gravity.START);
        twoValueView = newValueView(context, Gravity.END);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        oneBar = new View(context);
        oneBar.setBackgroundColor(Color.parseColor("#4A90E2"));
        twoBar = new View(context);
        twoBar.setBackgroundColor(Color.parseColor("#F5A623"));
        // With a width of 0, the two halves share the bar's width in the ratio of their weights;
        // setCompareValues later casts these params to LinearLayout.LayoutParams, which is what
        // they are.
        bar.addView(oneBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        bar.addView(twoBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // Weights of 1, 2 and 1 give each value label a quarter of the row and the bar the middle
        // half, at 6dp tall.
        row.addView(oneValueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(bar, new LayoutParams(0, dp(6), 2f));
        row.addView(twoValueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView newValueView(Context context, int gravity) {
        TextView view = new TextView(context);
        // The caller's horizontal gravity is combined with vertical centring, so each label lines
        // up with the bar.
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setItmeTitle(String title) {
        titleView.setText(title);
    }

    public void setOneVlaue(String value) {
        oneValueView.setText(value);
    }

    public void setTwoValue(String value) {
        twoValueView.setText(value);
    }

    /** Splits the bar in proportion to the two raw numbers. */
    public void setCompareValues(String one, String two) {
        // A side with no text counts as 0, and text that is not a number makes parseDouble throw
        // NumberFormatException.
        double oneValue = TextDisplayUtils.hasText(one) ? Double.parseDouble(one) : 0;
        double twoValue = TextDisplayUtils.hasText(two) ? Double.parseDouble(two) : 0;
        float oneWeight = 1f;
        float twoWeight = 1f;
        // With values 30 and 10 the weights become 30 and 10, so the first half takes 75% of the
        // bar; when the sum is 0 both stay at 1 for an even split. A zero beside a positive value
        // gives its half no width.
        if (oneValue + twoValue > 0) {
            oneWeight = (float) oneValue;
            twoWeight = (float) twoValue;
        }
        ((LayoutParams) oneBar.getLayoutParams()).weight = oneWeight;
        ((LayoutParams) twoBar.getLayoutParams()).weight = twoWeight;
        // Weights are read at measure time, so a layout pass is needed; the request made on one
        // half travels up through the shared bar, which re-measures both halves.
        oneBar.requestLayout();
    }
}
