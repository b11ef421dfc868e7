package com.selvonia.drama.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanSpacing;
    private int bottomSpacing;

    /**
     * Both values are pixel offsets applied around each item.
     */
    public GridSpacingItemDecoration(int spanSpacing,int bottomSpacing) {
        this.spanSpacing = spanSpacing;
        this.bottomSpacing=bottomSpacing;

    }

    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 第一项左右都留间距，其余只留右间距
        if (parent.getChildAdapterPosition(view) == 0) {
            // When getChildAdapterPosition returns 0 the item is offset on both sides; any other value gets
            // only the right offset.
            outRect.left = spanSpacing;
            outRect.right = spanSpacing;
        } else {
            outRect.right = spanSpacing;
        }

        // Every item, the first included, gets the bottom offset.
        outRect.bottom = bottomSpacing;


    }
}
