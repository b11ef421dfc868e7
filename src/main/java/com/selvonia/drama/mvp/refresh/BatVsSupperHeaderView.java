/*
 * Provides a pull-to-refresh header that scrubs through 33 frame images as the pull goes past a
 * threshold, then swaps to a looping AnimationDrawable while refreshing. onPullStart records the
 * threshold, onPullMove maps the extra pull distance to a frame index, and onRefreshing fixes the
 * image height and starts the animation. onReset restores the wrap-content height and the first
 * frame for the next pull.
 */
package com.selvonia.drama.mvp.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.refresh.IRecyclerView.RefreshHeader;
import com.selvonia.drama.utils.DensityUtils;

public class BatVsSupperHeaderView extends FrameLayout implements RefreshHeader {
    private ImageView imageView;
    /**
     * The 33 frames in display order; onPullMove scales its index by the same count of 33.
     */
    private int[] frameIds;
    private int triggerHeight;

    public BatVsSupperHeaderView(Context context) {
        this(context, null);
    }

    public BatVsSupperHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatVsSupperHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_irecyclerview_bat_vs_supper_refresh_header_view, this);
        imageView = findViewById(R.id.imageView);
        frameIds = new int[]{
                R.mipmap.ease1,
                R.mipmap.ease2,
                R.mipmap.ease3,
                R.mipmap.ease4,
                R.mipmap.ease5,
                R.mipmap.ease6,
                R.mipmap.ease7,
                R.mipmap.ease8,
                R.mipmap.ease9,
                R.mipmap.ease10,
                R.mipmap.ease11,
                R.mipmap.ease12,
                R.mipmap.ease13,
                R.mipmap.ease14,
                R.mipmap.ease15,
                R.mipmap.ease16,
                R.mipmap.ease17,
                R.mipmap.ease18,
                R.mipmap.ease19,
                R.mipmap.ease20,
                R.mipmap.ease21,
                R.mipmap.ease22,
                R.mipmap.ease23,
                R.mipmap.ease24,
                R.mipmap.ease25,
                R.mipmap.ease26,
                R.mipmap.ease27,
                R.mipmap.ease28,
                R.mipmap.ease29,
                R.mipmap.ease30,
                R.mipmap.ease31,
                R.mipmap.ease32,
                R.mipmap.ease33};
    }

    private void resetImageHeight() {
        // The cast assumes the image's parent in the inflated layout is a LinearLayout;
        // onRefreshing makes the same assumption.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onRefreshing() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(40);
        imageView.setLayoutParams(layoutParams);
        // R.drawable.refresh must be an animation drawable, or the cast on the next line fails.
        imageView.setBackgroundResource(R.drawable.refresh);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onPullStart(boolean refreshing, int scrollRange, int refreshHeight) {
        // The scroll range passed in becomes the distance a pull must exceed before frames start
        // to change.
        triggerHeight = scrollRange;
    }

    @Override
    public void onPullMove(boolean refreshing, boolean stick, int currentPos) {
        if (!refreshing) {
            if (currentPos > triggerHeight) {
                // Extra pull is measured relative to the threshold. For example, with a threshold
                // of 200 and a position of 300, percent is 0.5 and index is 16, which shows
                // ease17.
                float percent = ((float) (currentPos - triggerHeight)) / triggerHeight;
                int index = (int) (percent * 33);
                // Once the pull reaches twice the threshold, index is 33 or more, so the last
                // frame set stays on screen.
                if (index < 33) {
                    imageView.setBackgroundResource(frameIds[index]);
                }
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {
        // Height goes back to wrap-content, undoing the fixed 40dp set by onRefreshing.
        resetImageHeight();
        imageView.setBackgroundResource(R.mipmap.ease1);
    }
}
