/*
 * Lays out one to nine image URLs in a grid of up to three rows of three image slots, sizing each
 * slot from the screen width and opening a full-screen viewer when a slot is tapped. After
 * inflation, initViews collects the nine slots in row order into one list, so slots 0 to 2 belong
 * to the first row, 3 to 5 to the second and 6 to 8 to the third. setData stores the URL list and
 * hides every slot. setLayout then picks a pattern by count, shows the rows and slots that pattern
 * needs and calls loadImage for each one, which sizes the slot, starts the load and wires the
 * click. The click handler reads the shared URL list, so it sees the list from the latest setData.
 */
package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动态图片，三个layout组成的动态图片集合
 */
public class DynamicImageGroup extends LinearLayout {
    /**
     * The three row containers; setLayout toggles their visibility per image count, and setData
     * hides all of them for an empty list.
     */
    private LinearLayout layoutOne, layoutTwo, layoutThree;
    /**
     * Nine slots in row order, three per row as added by collectViews; setLayout addresses them by
     * fixed index, so each row layout must contain all three image ids.
     */
    private ArrayList<RoundedImageView> images;
    private ArrayList<View> spacingViews;
    /**
     * URL list from the last setData call; setLayout indexes it directly and the click handler
     * passes it whole to the viewer.
     */
    private ArrayList<String> images_url;
    private HashMap<ImageView, Integer> imgPosition;

    public DynamicImageGroup(Context context) {
        super(context);
    }

    public DynamicImageGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImageGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate, because the included rows can only be found once the children are
     * inflated; setData before that point would fail on the still-null row fields.
     */
    private void initViews() {
        this.images = new ArrayList<>();
        this.spacingViews = new ArrayList<>();
        this.imgPosition = new HashMap<>();
        this.layoutOne = (LinearLayout) this.findViewById(R.id.include_one);
        this.layoutTwo = (LinearLayout) this.findViewById(R.id.include_two);
        this.layoutThree = (LinearLayout) this.findViewById(R.id.include_three);

        // Collecting rows one, two, three in this order fills slots 0 to 2, 3 to 5 and 6 to 8,
        // which the fixed indices in setLayout depend on.
        collectViews(this.layoutOne);
        collectViews(this.layoutTwo);
        collectViews(this.layoutThree);
        this.setVisibility(View.VISIBLE);
    }

    private void collectViews(View parent) {
        RoundedImageView image1 = (RoundedImageView) parent.findViewById(R.id.iv_one);
        RoundedImageView image2 = (RoundedImageView) parent.findViewById(R.id.iv_two);
        RoundedImageView image3 = (RoundedImageView) parent.findViewById(R.id.iv_three);
        images.add(image1);
        images.add(image2);
        images.add(image3);
        spacingViews.add(parent.findViewById(R.id.view_one));
        spacingViews.add(parent.findViewById(R.id.view_two));
    }

    /**
     * Shows every slot of rows two and three (indices 3 to 8); used by the seven-, eight- and
     * nine-image layouts, which also make those rows visible.
     */
    private void showExtraImages() {
        images.get(3).setVisibility(View.VISIBLE);
        images.get(4).setVisibility(View.VISIBLE);
        images.get(5).setVisibility(View.VISIBLE);
        images.get(6).setVisibility(View.VISIBLE);
        images.get(7).setVisibility(View.VISIBLE);
        images.get(8).setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the slot, tags it with its index in the URL list, starts loading and sets a click
     * listener that opens the viewer at that index.
     */
    public void loadImage(String imgUrl, RoundedImageView view, int width, int height, int position) {
        // The cast relies on the slot sitting in a LinearLayout; the existing params object is
        // modified, so gravity set earlier by setLayout survives.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        // The position travels on the view tag rather than in the listener, so the handler reads
        // it back from the clicked view.
        view.setTag(R.id.image_look_position, position);
        String url = imgUrl + "-m7";
        ImageLoader2.getInstance().load(getContext(), view, url);
        // A new listener is set on every load, replacing any earlier one on the same slot.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.image_look_position);

                Intent live = new Intent(getContext(), ImgActivity.class);
                live.putStringArrayListExtra("images", images_url);
                live.putExtra("image_index", position);
                // Needed because getContext() may not be an Activity, and starting an activity
                // from a non-Activity context requires a new task.
                live.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(live);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
    }

    /**
     * Stores the list, then either hides all rows for null or empty input, or hides every slot and
     * lets setLayout show the ones the count needs. With more than nine URLs no case matches, so
     * all slots stay hidden and the rows keep their previous visibility.
     */
    public void setData(ArrayList<String> images) {
        this.images_url = images;
        if (images == null || images.size() == 0) {
            layoutOne.setVisibility(View.GONE);
            layoutTwo.setVisibility(View.GONE);
            layoutThree.setVisibility(View.GONE);
            return;
        }
        // Clears slots left visible by an earlier call, since setLayout only turns on the slots of
        // the new pattern.
        for (int i = 0; i < this.images.size(); i++) {
            this.images.get(i).setVisibility(View.GONE);
        }

        this.setLayout(images.size());
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 根据图片数量布局
     *
     * @param count 图片数量
     */
    public void setLayout(int count) {
        // 屏宽
        int screenWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(31);
        this.setSpacingView(screenWidth);
        // Sizes come from screenWidth: on a 1080 px screen where the 31 dp margin comes to 93 px
        // it is 987, giving 493 for halves and 329 for thirds by integer division.
        switch (count) {
            case 1:
                layoutOne.setVisibility(View.VISIBLE);
                layoutTwo.setVisibility(View.GONE);
                layoutThree.setVisibility(View.GONE);
                images.get(0).setVisibility(View.VISIBLE);
                // New params with left gravity replace the slot's own; loadImage then reuses this
                // object and sets the square size on it.
                LayoutParams params = new LayoutParams(screenWidth, screenWidth);
                params.gravity = Gravity.LEFT;
                images.get(0).setLayoutParams(params);
                loadImage(images_url.get(0), images.get(0),
                        screenWidth, screenWidth, 0);
                break;
            case 2:
                layoutTwo.setVisibility(View.GONE);
                layoutThree.setVisibility(View.GONE);
                layoutOne.setVisibility(View.VISIBLE);
                // Two images share the first row as half-width squares, 493 px each when
                // screenWidth is 987.
                int width2 = (screenWidth) / 2;
                images.get(0).setVisibility(View.VISIBLE);
                images.get(1).setVisibility(View.VISIBLE);
                loadImage(images_url.get(0), images.get(0),
                        width2, width2, 0);
                loadImage(images_url.get(1), images.get(1),
                        width2, width2, 1);
                break;
            case 3:
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.GONE);
                layoutOne.setVisibility(View.VISIBLE);
                int width3 = (screenWidth) / 2;
                // The first image fills row one alone, screenWidth plus 4 dp wide and half of
                // screenWidth tall; images two and three sit as half-width squares in row two's
                // first two slots.
                images.get(0).setVisibility(View.VISIBLE);
                images.get(3).setVisibility(View.VISIBLE);
                images.get(4).setVisibility(View.VISIBLE);
                loadImage(images_url.get(0), images.get(0),
                        screenWidth + DensityUtils.dp2px(4), width3, 0);
                loadImage(images_url.get(1), images.get(3),
                        width3, width3, 1);
                loadImage(images_url.get(2), images.get(4),
                        width3, width3, 2);
                break;
            case 4:
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.GONE);
                layoutOne.setVisibility(View.VISIBLE);
                int width4 = screenWidth / 2;
                images.get(0).setVisibility(View.VISIBLE);
                images.get(1).setVisibility(View.VISIBLE);
                images.get(3).setVisibility(View.VISIBLE);
                images.get(4).setVisibility(View.VISIBLE);
                loadImage(images_url.get(0), images.get(0),
                        width4, width4, 0);
                loadImage(images_url.get(1), images.get(1),
                        width4, width4, 1);
                loadImage(images_url.get(2), images.get(3),
                        width4, width4, 2);
                loadImage(images_url.get(3), images.get(4),
                        width4, width4, 3);
                break;
            case 5:
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.GONE);
                layoutOne.setVisibility(View.VISIBLE);
                // Five images: two half-width squares in row one, then three third-width squares
                // filling row two; slot 2 stays hidden.
                int width_5 = screenWidth / 2;
                int width2_5 = screenWidth / 3;
                images.get(0).setVisibility(View.VISIBLE);
                images.get(1).setVisibility(View.VISIBLE);
                images.get(3).setVisibility(View.VISIBLE);
                images.get(4).setVisibility(View.VISIBLE);
                images.get(5).setVisibility(View.VISIBLE);
                loadImage(images_url.get(0), images.get(0),
                        width_5, width_5, 0);
                loadImage(images_url.get(1), images.get(1),
                        width_5, width_5, 1);
                loadImage(images_url.get(2), images.get(3),
                        width2_5, width2_5, 2);
                loadImage(images_url.get(3), images.get(4),
                        width2_5, width2_5, 3);
                loadImage(images_url.get(4), images.get(5),
                        width2_5, width2_5, 4);
                break;
            case 6:
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.GONE);
                layoutOne.setVisibility(View.VISIBLE);
                // Six images fill rows one and two with third-width squares, so URL index and slot
                // index match and a loop suffices.
                int width6 = screenWidth / 3;
                images.get(0).setVisibility(View.VISIBLE);
                images.get(1).setVisibility(View.VISIBLE);
                images.get(2).setVisibility(View.VISIBLE);
                images.get(3).setVisibility(View.VISIBLE);
                images.get(4).setVisibility(View.VISIBLE);
                images.get(5).setVisibility(View.VISIBLE);
                for (int i = 0; i < 6; i++) {
                    loadImage(images_url.get(i), images.get(i),
                            width6, width6, i);
                }
                break;
            case 7:
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.VISIBLE);
                layoutOne.setVisibility(View.VISIBLE);
                // Seven images: the first is a wide banner in row one as in the three-image case,
                // and the other six fill rows two and three as third-width squares.
                int width7 = screenWidth / 2;
                int width2_7 = screenWidth / 3;
                images.get(0).setVisibility(View.VISIBLE);
                loadImage(images_url.get(0), images.get(0),
                        screenWidth + DensityUtils.dp2px(4), width7, 0);
                loadImage(images_url.get(1), images.get(3),
                        width2_7, width2_7, 1);
                loadImage(images_url.get(2), images.get(4),
                        width2_7, width2_7, 2);
                loadImage(images_url.get(3), images.get(5),
                        width2_7, width2_7, 3);
                loadImage(images_url.get(4), images.get(6),
                        width2_7, width2_7, 4);
                loadImage(images_url.get(5), images.get(7),
                        width2_7, width2_7, 5);
                loadImage(images_url.get(6), images.get(8),
                        width2_7, width2_7, 6);
                // Slots 3 to 8 are made visible here rather than one by one above.
                this.showExtraImages();
                break;
            case 8:
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.VISIBLE);
                layoutOne.setVisibility(View.VISIBLE);
                // Eight images: two half-width squares in row one and six third-width squares in
                // rows two and three; slot 2 stays hidden.
                int width8 = screenWidth / 2;
                int width2_8 = screenWidth / 3;
                images.get(0).setVisibility(View.VISIBLE);
                images.get(1).setVisibility(View.VISIBLE);
                loadImage(images_url.get(0), images.get(0),
                        width8, width8, 0);
                loadImage(images_url.get(1), images.get(1),
                        width8, width8, 1);
                loadImage(images_url.get(2), images.get(3),
                        width2_8, width2_8, 2);
                loadImage(images_url.get(3), images.get(4),
                        width2_8, width2_8, 3);
                loadImage(images_url.get(4), images.get(5),
                        width2_8, width2_8, 4);
                loadImage(images_url.get(5), images.get(6),
                        width2_8, width2_8, 5);
                loadImage(images_url.get(6), images.get(7),
                        width2_8, width2_8, 6);
                loadImage(images_url.get(7), images.get(8),
                        width2_8, width2_8, 7);
                this.showExtraImages();
                break;
            case 9:
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.VISIBLE);
                layoutOne.setVisibility(View.VISIBLE);
                // Nine images fill all three rows with third-width squares; row one's slots are
                // shown here and the rest by showExtraImages.
                int width9 = screenWidth / 3;
                images.get(0).setVisibility(View.VISIBLE);
                images.get(1).setVisibility(View.VISIBLE);
                images.get(2).setVisibility(View.VISIBLE);
                for (int i = 0; i < 9; i++) {
                    loadImage(images_url.get(i), images.get(i),
                            width9, width9, i);
                }
                this.showExtraImages();
                break;
        }
    }

    /**
     * Hides fixed slots chosen by the argument: 1 hides slots 0 and 1, 3 hides 0, 1 and 3, 4 hides
     * 1 and 3, and 2, 5, 7 and 8 hide slot 1; any other value changes nothing.
     */
    public void setSpacingView(int splitWidth) {
        switch (splitWidth) {
            case 1:
                images.get(0).setVisibility(View.GONE);
                images.get(1).setVisibility(View.GONE);
                break;
            case 2:
                images.get(1).setVisibility(View.GONE);
                break;
            case 3:
                images.get(0).setVisibility(View.GONE);
                images.get(1).setVisibility(View.GONE);
                images.get(3).setVisibility(View.GONE);
                break;
            case 4:
                images.get(1).setVisibility(View.GONE);
                images.get(3).setVisibility(View.GONE);
                break;
            case 5:
                images.get(1).setVisibility(View.GONE);
                break;
            case 7:
                images.get(1).setVisibility(View.GONE);
                break;
            case 8:
                images.get(1).setVisibility(View.GONE);
                break;
        }
    }
}
