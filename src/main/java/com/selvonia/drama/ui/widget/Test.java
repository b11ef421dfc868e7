/*
 * Shows one to nine image paths as a hand-placed RelativeLayout grid and lets the user drag a cell
 * onto another cell to swap the two, or onto the delete icon below the grid to remove it. setData
 * clears the layout and builds one ImageMove cell per path with view ids 1 to n, so a cell's id
 * minus one is its list index in every layout. It then adds the delete icon with id n + 1. Cells
 * report drags through the DragListener callbacks: onDragStart dims the cell and shows the icon,
 * and onDragEnd hit-tests the drop point against every other child's screen rectangle, edits the
 * list in place and calls setData again to rebuild. onFinishInflate must run before setData
 * because it creates the inflater.
 */
package com.selvonia.drama.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.mvp.main.dynamic.send.DynamicImageManager;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 可拖动交换位置的图片宫格，拖到删除按钮上即删除该图片
 */
public class Test extends RelativeLayout implements ImageMove.DragListener {
    /**
     * The caller's list, stored as given rather than copied; onDragEnd removes and swaps entries
     * in it directly, so the caller sees the new order too. Entry k is shown by the child whose id
     * is k + 1.
     */
    private ArrayList<String> data;
    /**
     * Set only in initViews, which runs from onFinishInflate, and needed by every cell and icon
     * that setData builds.
     */
    private LayoutInflater inflater;
    /**
     * One shared fade-in animation, loaded once and replayed on whichever cell starts a drag.
     */
    private Animation inAnimation;
    /**
     * Gets drag state 0 at drag start and 1 at drag end, and is told after every drop that the
     * images may have changed; it must be set before the first drag.
     */
    private DynamicImageManager dynamicManager;

    /**
     * Id of the child the last drop landed on, or -1 when it hit no other child; it is back at -1
     * once each drop has been handled.
     */
    int targetId = -1;
    /**
     * Remove target created by addDeleteIcon with id image count + 1 and placed below the last
     * image cell; a new one replaces it on every setData.
     */
    private View deleteIcon;
    /**
     * Used only to launch ImgActivity on a click; clicks do nothing while it is null.
     */
    private Activity activity;


    public Test(Context context) {
        super(context);
    }

    public Test(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Test(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getImageCont() {
        // Returns 0 until setData has run with a non-empty list, because data stays null until
        // then.
        return data == null ? 0 : data.size();
    }


    @Override
    protected void onFinishInflate() {
        // Runs after inflation from XML and prepares the inflater and animation that setData and
        // onDragStart depend on.
        super.onFinishInflate();
        initViews();
    }


    /**
     * Inflates one ImageMove cell of the given pixel size, gives it the view id id and loads the
     * path at index id - 1 into it. Because the inflate has no parent, the layout file's own size
     * is ignored and the new params set the size. The returned params are the object attached by
     * addView, so rules and margins that callers add later apply on the next layout pass.
     */
    private RelativeLayout.LayoutParams addImageItem(int width, int height,
                                                     int id) {
        RelativeLayout.LayoutParams mImageParams = new RelativeLayout.LayoutParams(width, height);
        ImageMove imageView = (ImageMove) inflater.inflate(
                R.layout.image, null);
        // The id doubles as a one-based list index: the loader, the click handler and onDragEnd
        // all subtract one from it.
        imageView.setId(id);
        // Registers this grid as the cell's drag listener, so the cell's drag start and drop reach
        // onDragStart and onDragEnd.
        imageView.setOnLongPress(this);
        addView(imageView, mImageParams);
        ImageLoader2.getInstance().loadImage(getContext(), imageView, data.get(id - 1));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read from the clicked view at click time, so it matches the path
                // that cell shows after any rebuild; the whole list goes along with that position.
                if (activity != null) ImgActivity.start3(activity, data, v.getId() - 1);
            }
        });
        return mImageParams;
    }

    private void addDeleteIcon(int id) {
        // Inflating against this parent without attaching gives the icon RelativeLayout params
        // from its layout file, which the cast below relies on. With three images setData passes
        // 3, so the icon sits below cell 3 and gets id 4, the value onDragEnd treats as
        // data.size() + 1.
        deleteIcon = inflater.inflate(R.layout.dyn_iv_del, this, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, id);
        deleteIcon.setId(id + 1);
        deleteIcon.setLayoutParams(layoutParams);
        addView(deleteIcon);
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in);
    }


    public RectF getScreenRect(View view) {
        // Builds the view's bounds in screen coordinates from its on-screen position plus its
        // current size: a 200 by 200 view whose top left is at (40, 300) gives the rectangle 40,
        // 300, 240, 500.
        int[] outLocation = new int[2];
        view.getLocationOnScreen(outLocation);
        return new RectF(outLocation[0], outLocation[1], outLocation[0]
                + view.getWidth(), outLocation[1] + view.getHeight());
    }

    public void showDeleteIcon() {
        // Does nothing before the first setData, when no icon exists yet.
        if (deleteIcon != null) deleteIcon.setVisibility(VISIBLE);
    }

    public void hideDeleteIcon() {
        // INVISIBLE keeps the icon's space, so showing and hiding it during a drag does not shift
        // the cells below.
        if (deleteIcon != null) deleteIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDragStart(final ImageView ivDrag) {
        // Dims the dragged cell to 80 percent opacity and plays the fade-in; fillAfter keeps the
        // animation's final state after it ends instead of snapping back.
        ivDrag.setAlpha(0.8f);
        ivDrag.startAnimation(inAnimation);
        inAnimation.setFillAfter(true);
        inAnimation.setFillBefore(false);
        // Marks the drag as in progress with state 0 before the delete icon appears.
        dynamicManager.setDragState(0);
        showDeleteIcon();
    }

    @Override
    public void onDragMove(int id, float x, float f) {

    }

    @Override
    public void onDragEnd(final int id, float x, float y) {

        // State 1 marks the drag as finished, and the icon is hidden before any rebuild.
        dynamicManager.setDragState(1);
        hideDeleteIcon();
        targetId = -1;
        int i = 0;
        // Scans children in order and stops at the first one containing the point; the dragged
        // cell itself is never matched, because its id is skipped.
        for (; i < getChildCount(); i++) {
            ImageView childAt = (ImageView) getChildAt(i);
            if (childAt.getId() != id) {
                boolean contains = getScreenRect(childAt).contains(x, y);
                LogUtils.log("nie", "是否在矩形内= " + contains + " 哪一个删除 = " + childAt.getId() + " 移动的id= " + (id) + " i ");
                if (contains) {
                    // This may be an image cell, with ids 1 to n, or the delete icon, with id n +
                    // 1.
                    targetId = childAt.getId();
                    break;
                }
            }
        }
        // 没有落在任何子View上时记为0
        if (i >= getChildCount()) {
            i = 0;
        }
        // i is read only here, for logging; the branches below depend on targetId alone.
        LogUtils.log("nie", "移除= " + i);
        if (targetId != -1) {
            // All views go before the list changes, so setData lays out the new order from
            // scratch.
            removeAllViews();
            //删除的按钮位置
            if (targetId - 1 == data.size()) {
                LogUtils.log("nie", "删除按钮");
                // The delete icon's id is data.size() + 1, so this branch means the drop hit the
                // icon: with four images the icon has id 5, and the dragged cell's entry, id - 1,
                // is removed.
                data.remove(id - 1);
            } else {
                LogUtils.log("nie", "正常交互");
                //正常交换
                int targetIndex = targetId - 1;
                int draggedIndex = id - 1;
                // Swap in one statement: the inner set writes the target's path into the dragged
                // slot and returns the dragged path, which the outer set writes into the target
                // slot. With [a, b, c], dragging id 1 onto id 3 gives draggedIndex 0, targetIndex
                // 2 and [c, b, a].
                data.set(targetIndex, data.set(draggedIndex, data.get(targetIndex)));
            }
            // If the removal left the list empty, setData returns at once and the grid stays
            // blank, since its views were already removed above.
            setData(data);
            targetId = -1;
        } else {
            if (targetId == -1) {
                // No target was hit, so the grid is rebuilt from the unchanged list and every
                // cell, the dragged one included, is laid out again in its slot.
                removeAllViews();
                setData(data);
            }
        }
        // Called after every drop, even when the list did not change.
        dynamicManager.onImagesChanged();
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setData(ArrayList<String> data) {
        // A null or empty list returns before anything is removed, leaving the previous views and
        // list in place. Counts 1 to 9 each have a fixed pattern; any other count matches no case
        // and adds no cells, though the delete icon is still added.
        if (data == null || data.size() == 0) return;
        removeAllViews();
        this.data = data;
        // Two-column width: a 13 dp left margin, a 5 dp gap and a 13 dp right edge add up to 31
        // dp. On a 1080 px screen where dp2px(31) returns 93, maxWidth is 987 and each half cell
        // is 493 px after integer division.
        int maxWidth = ScreenUtils.getScreenWidth(getContext())
                - DensityUtils.dp2px(31);
        int imgsize = maxWidth / 2;
        switch (getImageCont()) {
            case 1:
                // A single image is a square as wide as the screen less 13 dp on each side.
                LayoutParams params1 = addImageItem(ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(26), ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(26), 1);
                params1.leftMargin = DensityUtils.dp2px(13);
                params1.topMargin = DensityUtils.dp2px(5);
                break;
            case 2:
                LayoutParams params2 = addImageItem(imgsize, imgsize, 1);
                // Cell 2 sits right of cell 1. The ids are assigned in order, so child index k
                // always holds id k + 1, and the getChildAt calls below rely on that.
                addImageItem(imgsize, imgsize, 2).addRule(RIGHT_OF, 1);
                params2.leftMargin = DensityUtils.dp2px(13);
                params2.rightMargin = DensityUtils.dp2px(5);
                params2.topMargin = DensityUtils.dp2px(5);
                ((LayoutParams)   getChildAt(1).getLayoutParams()).topMargin = DensityUtils.dp2px(5);
                break;
            case 3:
                int width3 = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(26);
                // A banner as wide as the single image and half as tall, with two squares below
                // it; m works out the same as imgsize.
                LayoutParams params3 = addImageItem(width3, width3 / 2, 1);
                params3.leftMargin = DensityUtils.dp2px(13);
                params3.topMargin = DensityUtils.dp2px(5);
                params3.bottomMargin = DensityUtils.dp2px(5);
                int m = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(31)) / 2;
                LayoutParams firstSquareParams = addImageItem(m, m, 2);
                addImageItem(m, m, 3).addRule(RIGHT_OF, 2);
                firstSquareParams.addRule(BELOW, 1);
                ((LayoutParams)   getChildAt(2).getLayoutParams()).addRule(RelativeLayout.BELOW, 1);
                firstSquareParams.leftMargin = DensityUtils.dp2px(13);
                firstSquareParams.rightMargin = DensityUtils.dp2px(5);
                break;
            case 4:

                // 2 by 2 grid: cells 3 and 4 are moved under the first row only by the BELOW rules
                // set through getChildAt below.
                LayoutParams params4 = addImageItem(imgsize, imgsize, 1);
                addImageItem(imgsize, imgsize, 2).addRule(RIGHT_OF, 1);
                addImageItem(imgsize, imgsize, 3);
                addImageItem(imgsize, imgsize, 4);
                params4.leftMargin = DensityUtils.dp2px(13);
                params4.rightMargin = DensityUtils.dp2px(5);
                params4.topMargin = DensityUtils.dp2px(5);
                params4.bottomMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(1).getLayoutParams()).topMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).addRule(RelativeLayout.BELOW, 1);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).addRule(RIGHT_OF, 3);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).addRule(RelativeLayout.BELOW, 2);
                break;
            case 5:
                // Three-column width: 13 dp on both outer edges plus two 5 dp gaps make 36 dp, so
                // a 1080 px screen where dp2px(36) returns 108 gives 324 px cells.
                int imgsize3 = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(36)) / 3;

                // Two large cells on top and three small ones in a row under them.
                LayoutParams params5 = addImageItem(imgsize, imgsize, 1);
                addImageItem(imgsize, imgsize, 2).addRule(RIGHT_OF, 1);
                addImageItem(imgsize3, imgsize3, 3).addRule(BELOW, 1);
                addImageItem(imgsize3, imgsize3, 4).addRule(RIGHT_OF, 3);
                addImageItem(imgsize3, imgsize3, 5).addRule(RIGHT_OF, 4);

                params5.leftMargin = DensityUtils.dp2px(13);
                params5.rightMargin = DensityUtils.dp2px(5);
                params5.topMargin = DensityUtils.dp2px(5);
                params5.bottomMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(1).getLayoutParams()).topMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(2).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);

                ((LayoutParams)       getChildAt(3).getLayoutParams()).addRule(RelativeLayout.BELOW, 2);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).leftMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(4).getLayoutParams()).addRule(RelativeLayout.BELOW, 2);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).leftMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                break;
            case 6:
                //设置宫格布局
                int w = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(36)) / 3;
                // Two rows of three; the last cell of the top row gets a 13 dp right margin to
                // match the left edge.
                addImageItem(w, w, 1);
                addImageItem(w, w, 2).addRule(RIGHT_OF, 1);
                addImageItem(w, w, 3).addRule(RelativeLayout.RIGHT_OF, 2);
                addImageItem(w, w, 4).addRule(BELOW, 1);
                addImageItem(w, w, 5).addRule(RelativeLayout.RIGHT_OF, 4);
                addImageItem(w, w, 6).addRule(RIGHT_OF, 5);

                ((LayoutParams)       getChildAt(0).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);
                ((LayoutParams)       getChildAt(0).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(0).getLayoutParams()).topMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(0).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(1).getLayoutParams()).topMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);


                ((LayoutParams)       getChildAt(2).getLayoutParams()).topMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).rightMargin = DensityUtils.dp2px(13);

                ((LayoutParams)       getChildAt(3).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);


                ((LayoutParams)       getChildAt(4).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).addRule(RelativeLayout.BELOW, 2);


                ((LayoutParams)       getChildAt(5).getLayoutParams()).addRule(RelativeLayout.BELOW, 3);
                break;
            case 7: {
                int width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(26);
                int itemw = width;
                int itemh = width / 2;

                // A full-width banner, then two rows of three small cells: 2, 3 and 4 below the
                // banner, and 5, 6 and 7 below that row.
                LayoutParams params7 = addImageItem(itemw, itemh, 1);
                params7.leftMargin = DensityUtils.dp2px(13);
                params7.topMargin = DensityUtils.dp2px(5);
                params7.bottomMargin = DensityUtils.dp2px(5);

                int w7 = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(36)) / 3;
                LayoutParams firstSmallParams = addImageItem(w7, w7, 2);
                firstSmallParams.addRule(BELOW, 1);
                firstSmallParams.leftMargin = DensityUtils.dp2px(13);
                firstSmallParams.bottomMargin = DensityUtils.dp2px(5);
                firstSmallParams.rightMargin = DensityUtils.dp2px(5);

                LayoutParams secondSmallParams = addImageItem(w7, w7, 3);
                addImageItem(w7, w7, 4).addRule(RIGHT_OF, 3);
                addImageItem(w7, w7, 5).addRule(BELOW, 3);
                addImageItem(w7, w7, 6).addRule(BELOW, 3);
                addImageItem(w7, w7, 7).addRule(BELOW, 4);

                // Cell 3 gets its position only here, below the banner and right of cell 2; these
                // params are already attached, so rules added late still apply.
                secondSmallParams.addRule(BELOW, 1);
                secondSmallParams.addRule(RIGHT_OF, 2);
                secondSmallParams.rightMargin = DensityUtils.dp2px(5);
                secondSmallParams.bottomMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(3).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).addRule(BELOW, 1);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).addRule(RIGHT_OF, 3);

                ((LayoutParams)       getChildAt(4).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).addRule(RelativeLayout.BELOW, 3);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);

                ((LayoutParams)       getChildAt(5).getLayoutParams()).addRule(RIGHT_OF, 5);
                ((LayoutParams)       getChildAt(5).getLayoutParams()).addRule(RelativeLayout.BELOW, 3);
                ((LayoutParams)       getChildAt(5).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);


                ((LayoutParams)       getChildAt(6).getLayoutParams()).addRule(RelativeLayout.BELOW, 4);
                ((LayoutParams)       getChildAt(6).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 6);
            }
            break;
            case 8:
                // Two half-width squares on top, then two rows of three small cells: 3, 4 and 5
                // below cell 1, and 6, 7 and 8 below cell 3.
                int width8 = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(31);
                int width8ita = width8 / 2;
                LayoutParams params8 = addImageItem(width8ita, width8ita, 1);
                addImageItem(width8ita, width8ita, 2).addRule(RIGHT_OF, 1);

                int w8 = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(36)) / 3;

                LayoutParams firstSmallParams = addImageItem(w8, w8, 3);
                firstSmallParams.rightMargin = DensityUtils.dp2px(5);

                addImageItem(w8, w8, 4).addRule(RIGHT_OF, 3);
                addImageItem(w8, w8, 5).addRule(RIGHT_OF, 4);
                addImageItem(w8, w8, 6).addRule(BELOW, 3);
                addImageItem(w8, w8, 7).addRule(BELOW, 3);
                addImageItem(w8, w8, 8).addRule(BELOW, 3);


                params8.leftMargin = DensityUtils.dp2px(13);
                params8.topMargin = DensityUtils.dp2px(5);
                params8.bottomMargin = DensityUtils.dp2px(5);
                params8.rightMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(1).getLayoutParams()).addRule(RIGHT_OF, 1);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).topMargin = DensityUtils.dp2px(5);


////////////下一层
                ((LayoutParams)       getChildAt(2).getLayoutParams()).addRule(BELOW, 1);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);

                ((LayoutParams)       getChildAt(3).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).addRule(RelativeLayout.BELOW, 1);

                ((LayoutParams)       getChildAt(4).getLayoutParams()).addRule(RelativeLayout.BELOW, 1);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);


                //////下一层
                ((LayoutParams)       getChildAt(5).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);
                ((LayoutParams)       getChildAt(5).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(6).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(6).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 6);


                ((LayoutParams)       getChildAt(7).getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 7);
                break;
            case 9:
                // Three rows of three: the first cell of each row goes below the first cell of the
                // row above, and the others chain with RIGHT_OF.
                int w9 = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(36)) / 3;
                LayoutParams params9 = addImageItem(w9, w9, 1);

                addImageItem(w9, w9, 2).addRule(RIGHT_OF, 1);
                addImageItem(w9, w9, 3).addRule(RIGHT_OF, 2);
                addImageItem(w9, w9, 4).addRule(BELOW, 1);
                addImageItem(w9, w9, 5).addRule(RIGHT_OF, 4);
                addImageItem(w9, w9, 6).addRule(RIGHT_OF, 5);
                addImageItem(w9, w9, 7).addRule(BELOW, 4);
                addImageItem(w9, w9, 8).addRule(RIGHT_OF, 7);
                addImageItem(w9, w9, 9).addRule(RIGHT_OF, 8);

                params9.leftMargin = DensityUtils.dp2px(13);
                params9.topMargin = DensityUtils.dp2px(5);
                params9.bottomMargin = DensityUtils.dp2px(5);
                params9.rightMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(1).getLayoutParams()).addRule(RIGHT_OF, 1);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).topMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(1).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).addRule(RIGHT_OF, 2);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(2).getLayoutParams()).topMargin = DensityUtils.dp2px(5);
                ////////下一层
                ((LayoutParams)       getChildAt(3).getLayoutParams()).addRule(BELOW, 1);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(3).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);


                ((LayoutParams)       getChildAt(4).getLayoutParams()).addRule(BELOW, 1);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).addRule(RIGHT_OF, 4);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);
                ((LayoutParams)       getChildAt(4).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);


                ((LayoutParams)       getChildAt(5).getLayoutParams()).addRule(BELOW, 1);
                ((LayoutParams)       getChildAt(5).getLayoutParams()).addRule(RIGHT_OF, 5);
                ((LayoutParams)       getChildAt(5).getLayoutParams()).bottomMargin = DensityUtils.dp2px(5);

                //////////下一层
                ((LayoutParams)       getChildAt(6).getLayoutParams()).addRule(BELOW, 4);
                ((LayoutParams)       getChildAt(6).getLayoutParams()).leftMargin = DensityUtils.dp2px(13);
                ((LayoutParams)       getChildAt(6).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);

                ((LayoutParams)       getChildAt(7).getLayoutParams()).addRule(BELOW, 4);
                ((LayoutParams)       getChildAt(7).getLayoutParams()).addRule(RIGHT_OF, 7);
                ((LayoutParams)       getChildAt(7).getLayoutParams()).rightMargin = DensityUtils.dp2px(5);


                ((LayoutParams)       getChildAt(8).getLayoutParams()).addRule(BELOW, 4);
                ((LayoutParams)       getChildAt(8).getLayoutParams()).addRule(RIGHT_OF, 8);
                break;
        }
        // Placed after every layout, below the last image cell, id n, with id n + 1.
        addDeleteIcon(getImageCont());
    }


    public void setDynamicManager(DynamicImageManager dynamicManager) {
        this.dynamicManager = dynamicManager;
    }
}
