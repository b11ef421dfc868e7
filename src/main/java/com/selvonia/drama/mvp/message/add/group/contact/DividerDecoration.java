/*
 * Draws a divider after each visible child of a RecyclerView that uses a LinearLayoutManager. It
 * also reserves matching space for that divider. The divider drawable is read lazily from the
 * theme's list divider attribute on the first layout or draw pass. getItemOffsets and onDraw both
 * branch on the layout manager's orientation. In a vertical list the divider sits below each item,
 * spanning the padded width. In a horizontal list it sits to the right of each item, spanning the
 * padded height.
 */
package com.selvonia.drama.mvp.message.add.group.contact;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-entry attribute array, so the drawable is read back at index 0 in ensureDivider.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};

    private Drawable divider;

    /**
     * Casts the layout manager to read its orientation; any non-linear layout manager surfaces as
     * an IllegalStateException that wraps the ClassCastException.
     */
    private int getOrientation(RecyclerView parent) {
        LinearLayoutManager layoutManager;
        try {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        } catch (ClassCastException e) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
        return layoutManager.getOrientation();
    }

    /**
     * Loads the themed divider only once, from the parent's Context, because the decoration has no
     * Context of its own; the TypedArray is recycled right after reading.
     */
    private void ensureDivider(RecyclerView parent) {
        if (divider == null) {
            final TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        ensureDivider(parent);
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        ensureDivider(parent);
        // Space reserved per item equals the drawable's intrinsic size, so drawn dividers never
        // overlap content: a 2px-high divider gives each child a 2px bottom inset in a vertical
        // list.
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Divider starts just past the child's bottom margin and is clamped to the padded
            // area: child bottom 100, margin 8, divider height 2 gives bounds 108 to 110, unless
            // that crosses the padding edges.
            final int dividerTop = Math.max(top, child.getBottom() + params.bottomMargin);
            final int dividerBottom = Math.min(bottom, dividerTop + divider.getIntrinsicHeight());
            divider.setBounds(left, dividerTop, right, dividerBottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Same clamping as drawVertical, on the x axis, using the child's right edge plus its
            // right margin.
            final int dividerLeft = Math.max(left, child.getRight() + params.rightMargin);
            final int dividerRight = Math.min(right, dividerLeft + divider.getIntrinsicWidth());
            divider.setBounds(dividerLeft, top, dividerRight, bottom);
            divider.draw(c);
        }
    }
}
