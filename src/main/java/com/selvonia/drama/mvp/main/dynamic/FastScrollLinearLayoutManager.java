/*
 * A LinearLayoutManager whose smooth scrolls cap the distance used for timing at 3000 px. Long
 * jumps therefore take no longer than a 3000 px scroll, while the direction still comes from this
 * manager's own scroll vector.
 */
package com.selvonia.drama.mvp.main.dynamic;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            //自已控制 速度
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // dx only feeds the duration, not the distance travelled. For example, a 9000 px
                // scroll is timed as if it were 3000 px.
                if (dx > 3000)
                    dx = 3000;//限制距离上限，缩短滚动时间
                return super.calculateTimeForScrolling(dx);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return FastScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
