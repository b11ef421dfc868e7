/*
 * A five-tab order header. init collects the icon, label and selection-mark views of each tab into
 * three lists in the same order, and tags each tab container with its index from 0 to 4. A tap
 * highlights that tab. It then posts a Message on the simple EventBus under the tag "my_order",
 * with what = 10, the status string (index + 1) in obj and type in arg1. Both icon lists must be
 * supplied through setSelectIcon and setUnIcon before taps take effect.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class OrderTitle extends LinearLayout {
    /**
     * These are drawable ids indexed like imageViews. The setters replace the lists rather than
     * copy them, so both need at least five entries.
     */
    private List<Integer> selectIcons;
    private List<Integer> unIcons;
    private List<ImageView> imageViews = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    private List<ImageView> selectMarks = new ArrayList<>();
    /**
     * Status string of the last tapped tab, from "1" to "5". It starts at "1" before any tap.
     */
    private String orderStatus = "1";
    /**
     * Caller-supplied value that is passed through as arg1 of each posted message.
     */
    private int type;

    public OrderTitle(Context context) {
        super(context);
        init(context);
    }

    public OrderTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        selectIcons = new ArrayList<>();
        unIcons = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.item_head, this);
        ImageView iv_1 = (ImageView) findViewById(R.id.iv_1);
        ImageView iv_2 = (ImageView) findViewById(R.id.iv_2);
        ImageView iv_3 = (ImageView) findViewById(R.id.iv_3);
        ImageView iv_4 = (ImageView) findViewById(R.id.iv_4);
        ImageView iv_5 = (ImageView) findViewById(R.id.iv_5);
        // The order of these adds defines each tab's index. The image, text and mark lists must
        // stay aligned with each other and with the tags set below.
        imageViews.add(iv_1);
        imageViews.add(iv_2);
        imageViews.add(iv_3);
        imageViews.add(iv_4);
        imageViews.add(iv_5);
        TextView tv_1 = (TextView) findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) findViewById(R.id.tv_2);
        TextView tv_3 = (TextView) findViewById(R.id.tv_3);
        TextView tv_4 = (TextView) findViewById(R.id.tv_4);
        TextView tv_5 = (TextView) findViewById(R.id.tv_5);
        textViews.add(tv_1);
        textViews.add(tv_2);
        textViews.add(tv_3);
        textViews.add(tv_4);
        textViews.add(tv_5);
        ImageView iv_1_1 = (ImageView) findViewById(R.id.iv_1_1);
        ImageView iv_2_2 = (ImageView) findViewById(R.id.iv_2_2);
        ImageView iv_3_3 = (ImageView) findViewById(R.id.iv_3_3);
        ImageView iv_4_4 = (ImageView) findViewById(R.id.iv_4_4);
        ImageView iv_5_5 = (ImageView) findViewById(R.id.iv_5_5);
        selectMarks.add(iv_1_1);
        selectMarks.add(iv_2_2);
        selectMarks.add(iv_3_3);
        selectMarks.add(iv_4_4);
        selectMarks.add(iv_5_5);

        RelativeLayout one = (RelativeLayout) findViewById(R.id.rl_1);
        RelativeLayout two = (RelativeLayout) findViewById(R.id.rl_2);
        RelativeLayout three = (RelativeLayout) findViewById(R.id.rl_3);
        RelativeLayout four = (RelativeLayout) findViewById(R.id.rl_4);
        RelativeLayout five = (RelativeLayout) findViewById(R.id.rl_5);
        // The integer tags are read back by tabClickListener as the tab's position.
        one.setTag(0);
        two.setTag(1);
        three.setTag(2);
        four.setTag(3);
        five.setTag(4);
        one.setOnClickListener(tabClickListener);
        two.setOnClickListener(tabClickListener);
        three.setOnClickListener(tabClickListener);
        four.setOnClickListener(tabClickListener);
        five.setOnClickListener(tabClickListener);
    }

    public int getType() {
        return type;
    }

    public void setSelectIcon(List<Integer> selectIcons) {
        this.selectIcons = selectIcons;
    }

    /**
     * The tab whose index equals position gets its selected icon, dark text and visible mark.
     * Every other tab gets its unselected look, so a position outside 0 to 4, such as -1, leaves
     * all five unselected. unIcons starts empty, so setUnIcon must have supplied five ids before
     * this runs.
     */
    public void setTextColor(int position) {
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView iv = imageViews.get(i);
            TextView tv = textViews.get(i);
            ImageView selectMark = selectMarks.get(i);
            if (i == position) {
                iv.setImageResource(selectIcons.get(i));
                tv.setTextColor(getResources().getColor(R.color.c_333333));
                selectMark.setVisibility(View.VISIBLE);
            } else {
                iv.setImageResource(unIcons.get(i));
                tv.setTextColor(getResources().getColor(R.color.c_999999));
                selectMark.setVisibility(View.GONE);
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnIcon(List<Integer> unIcons) {
        this.unIcons = unIcons;
    }

    /**
     * As a field initializer, this runs before the constructor body, so it is already non-null
     * when init attaches it.
     */
    OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps do nothing until setSelectIcon has supplied icons. The guard does not check
            // unIcons.
            if (selectIcons == null || selectIcons.size() == 0) {
                return;
            }
            int position = (int) v.getTag();
            setTextColor(position);
            // Tapping the third tab, whose tag is 2, gives status "3".
            orderStatus = position + 1 + "";
            Message message = new Message();
            message.what = 10;
            message.obj = orderStatus;
            message.arg1 = type;
            // Subscribers registered for the "my_order" tag receive this Message. They tell the
            // tab from obj and the caller's type from arg1.
            EventBus.getDefault().post(message, "my_order");
        }
    };

}
