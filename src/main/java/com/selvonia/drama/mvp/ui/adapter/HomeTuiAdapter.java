/*
 * Supplies a two-column grid section for a vlayout DelegateAdapter, with one card per StarPush.
 * The StarPush entries sit in an internal list that callers fill through getStarPushes.
 * onCreateLayoutHelper sets the grid spacing and also computes the fixed card height that
 * onBindViewHolder applies, so binding depends on the layout helper having been created first.
 * Each bind fills text and images from the StarPush and toggles four badges from its flags. It
 * also stores the StarPush as a view tag, which the click handler reads to open PersonalActivity.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.model.entity.StarPush;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人气明星 列表
 */
public class HomeTuiAdapter extends DelegateAdapter.Adapter<MainViewHolder> {


    /**
     * Card height in pixels; stays 0 until onCreateLayoutHelper sets it to 270dp.
     */
    int itemHeight = 0;
    /**
     * Radius for the head image's top corners, converted from 3dp to pixels once in the
     * constructor.
     */
    int cornerRadius;
    private ImageLoader imageLoader;
    private Activity activity;
    private List<StarPush> starPushes;

    public HomeTuiAdapter(Activity activity) {
        this.activity = activity;
        imageLoader = ArmsUtils.obtainAppComponentFromContext(activity).imageLoader();
        // Starts empty, so getItemCount reports 0 until callers add entries through getStarPushes.
        starPushes = new ArrayList<>();
        cornerRadius = ArmsUtils.dip2px(activity, 3);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // Two columns with 10dp between columns, 9dp between rows, and 10dp padding on the left
        // and right but none above or below.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setHGap(ArmsUtils.dip2px(activity, 10));
        gridLayoutHelper.setVGap(ArmsUtils.dip2px(activity, 9));
        gridLayoutHelper.setPadding(ArmsUtils.dip2px(activity, 10), 0, ArmsUtils.dip2px(activity, 10), 0);
        itemHeight = ArmsUtils.dip2px(activity, 270);
        return gridLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.ad_drama_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        RoundedImageView headImage = holder.itemView.findViewById(R.id.iv_tj_head);
        TextView ageText = holder.itemView.findViewById(R.id.tv_tj_age);
        TextView weightText = holder.itemView.findViewById(R.id.tv_tj_weight);
        TextView heightText = holder.itemView.findViewById(R.id.tv_tj_height);
        TextView nameText = holder.itemView.findViewById(R.id.tv_tj_name);
        ImageView faceImage = holder.itemView.findViewById(R.id.tv_tj_face);
        ImageView iv_tj_addV = holder.itemView.findViewById(R.id.iv_tj_add_v);
        TextView tv_qinli = holder.itemView.findViewById(R.id.tv_qinli);
        TextView tv_rebo = holder.itemView.findViewById(R.id.tv_rebo);
        TextView tv_shang = holder.itemView.findViewById(R.id.tv_shang);

        StarPush star = starPushes.get(position);


        // Each flag check sets both VISIBLE and GONE because holders are recycled; otherwise a
        // badge shown for one star would remain on the next.
        if (star.getLevel() == 1) {
            iv_tj_addV.setVisibility(View.VISIBLE);
        } else {
            iv_tj_addV.setVisibility(View.GONE);
        }

        if (star.getHflag() == 1) {
            tv_rebo.setVisibility(View.VISIBLE);
        } else {
            tv_rebo.setVisibility(View.GONE);
        }

        if (star.getQianflag() == 1) {
            tv_qinli.setVisibility(View.VISIBLE);
        } else {
            tv_qinli.setVisibility(View.GONE);
        }

        if (star.getShangflag() == 1) {
            tv_shang.setVisibility(View.VISIBLE);
        } else {
            tv_shang.setVisibility(View.GONE);
        }

        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        // Rounds only the two top corners; the bottom corners stay square.
        headImage.setCornerRadius(cornerRadius, cornerRadius, 0, 0);
        layoutParams.height = itemHeight;
        ageText.setText(star.getAge());
        weightText.setText(star.getWeight());
        heightText.setText(star.getHeight());
        nameText.setText(star.getName());
        // The face image and the head image both load the same face URL, and both fall back to
        // ic_default on error.
        imageLoader.loadImage(activity, DramaImageConfigImpl
                .builder()
                .errorPic(R.mipmap.ic_default)
                .url(star.getFace())
                .imageView(faceImage)
                .build());

        imageLoader.loadImage(activity, DramaImageConfigImpl
                .builder()
                .errorPic(R.mipmap.ic_default)
                .url(star.getFace())
                .imageView(headImage)
                .build());
        holder.itemView.setLayoutParams(layoutParams);
        // The tag is rewritten on each bind, so a click reads the star currently shown in this
        // card even after recycling.
        holder.itemView.setTag(R.id.image_tag, star);

        holder.itemView.setOnClickListener(view -> {
            StarPush tappedStar = (StarPush) view.getTag(R.id.image_tag);
            // Opens the profile for the tapped star's uid, then records analytics event 2401.
            PersonalActivity.start(activity, tappedStar.getUid(), "0");
            AnalyticsUtils.trackEvent(activity, 2401);
        });
    }

    /**
     * Returns the live backing list; this adapter does not announce changes made through it, so
     * the caller has to notify the adapter for the grid to redraw.
     */
    public List<StarPush> getStarPushes() {
        return starPushes;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list as well as an empty one.
        return (starPushes == null || starPushes.size() == 0) ? 0 : starPushes.size();
    }
}
