/*
 * Single-row vlayout adapter that shows a BannerList as an auto-playing banner in a
 * SingleLayoutHelper. setBannerList swaps the data and notifies. getItemCount reports one row only
 * when the list has entries, so a null or empty list hides the row. On bind, the holder's banner
 * receives every image, a GlideImageLoader and a 5000 ms delay, then starts. Its click listener
 * opens a screen chosen by the entry's flag and records an analytics event.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.model.entity.BannerEntity;
import com.selvonia.drama.mvp.model.entity.BannerList;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;

public class BannerAdapter extends DelegateAdapter.Adapter {

    /**
     * Used both to inflate the row and as the context for launching detail screens.
     */
    private Activity activity;

    /**
     * Starts as an empty BannerList so getItemCount can run before setBannerList; getItemCount
     * also copes with a null list.
     */
    private BannerList bannerList;

    public BannerAdapter(Activity mActivity) {
        this.activity = mActivity;
        bannerList = new BannerList();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * viewType is ignored because this adapter has only one kind of row.
     */
    public BannerHolder createHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.include_item_banner, parent, false);
        return new BannerHolder(inflate, activity);
    }

    /**
     * Keeps the given object itself; the banner reads getList() from it at bind and click time.
     */
    public void setBannerList(BannerList bannerList) {
        this.bannerList = bannerList;
        this.notifyDataSetChanged();
    }

    /**
     * position is ignored: the single row always shows the whole list.
     */
    public void bindBanner(BannerHolder holder, int position) {
        holder.getBanner()
                .setImages(bannerList.getList())
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(5 * 1000)
                .start();
        holder.getBanner().setOnBannerListener(position1 -> {
            // position1 indexes the same list given to setImages, so it picks the tapped entry
            // from bannerList as it is at click time.
            BannerEntity bannerEntity = bannerList.getList().get(position1);
            // The literal is on the left so that a null flag matches no branch instead of
            // throwing.
            if ("10".equals(bannerEntity.getFlag())) {
                //通告
                NoticeDetailActivity.launch(bannerEntity.getTid(),activity);
            } else if ("6".equals(bannerEntity.getFlag())) {
                //webview
                WebViewEntity webViewEntity = new WebViewEntity();
                // Flag "6" passes the entry's content to WebViewActivity, while flag "5" below
                // passes its url.
                webViewEntity.setContent(bannerEntity.getContent());
                webViewEntity.setFlag(bannerEntity.getFlag());
                WebViewActivity.start(activity, webViewEntity);
            } else if ("11".equals(bannerEntity.getFlag())) {
                //演艺活动
                DoingDetailActivity.start(activity, bannerEntity.getTid());
            } else if ("5".equals(bannerEntity.getFlag())) {
                // 转web
                WebViewEntity webViewEntity = new WebViewEntity();
                webViewEntity.setUrl(bannerEntity.getUrl());
                webViewEntity.setFlag(bannerEntity.getFlag());
                WebViewActivity.start(activity, webViewEntity);
            } else if ("12".equals(bannerEntity.getFlag())) {
                //技能活动
                SkillDetailsActivity.start(activity, bannerEntity.getTid());
            }
            // Recorded after every tap, including taps whose flag matched no branch.
            AnalyticsUtils.trackEvent(activity, 2100);
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise 1, however many banners there are.
        if (bannerList.getList() == null || bannerList.getList().size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds BannerHolder instances.
        bindBanner((BannerHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
