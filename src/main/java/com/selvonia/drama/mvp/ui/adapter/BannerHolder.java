/*
 * Holds a header row made of a banner and four shortcut text views. The constructor finds the
 * views, sizes the banner to the screen width, and wires each shortcut to open a screen and send
 * an analytics event with its own id. The banner's content is not set here; getBanner hands the
 * banner out.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.ui.activity.ArtistActivity;
import com.selvonia.drama.mvp.ui.activity.DoingActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.jess.arms.utils.DeviceUtils;
import com.youth.banner.Banner;

class BannerHolder extends RecyclerView.ViewHolder {
    Banner banner;

    /**
     * Returns the banner found in the constructor, already sized; this class sets no images on it.
     */
    public Banner getBanner() {
        return banner;
    }

    public BannerHolder(View view, Activity activity) {
        super(view);
        banner = (Banner) view.findViewById(R.id.banner);
        // The height keeps a 478:750 ratio to DeviceUtils.getScreenWidth(activity); for
        // example, 1080 gives 688 (688.32 truncated).
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (478.0F * DeviceUtils.getScreenWidth(activity) / 750.0F));
        banner.setLayoutParams(lp);

        findOneView = (TextView) view.findViewById(R.id.tv_find_one);
        findTwoView = (TextView) view.findViewById(R.id.tv_find_two);
        findThreeView = (TextView) view.findViewById(R.id.tv_find_three);
        findFourView = (TextView) view.findViewById(R.id.tv_find_four);
        // The first three shortcuts start their screen before sending the event, while the fourth
        // sends its event first and then opens the web view.
        findOneView.setOnClickListener(view1 -> {
            ArtistActivity.start(activity);
            AnalyticsUtils.trackEvent(activity, 2201);
        });
        findTwoView.setOnClickListener(view1 -> {
            NoticeActivity.start(activity);
            AnalyticsUtils.trackEvent(activity, 2202);
        });
        findThreeView.setOnClickListener(view1 -> {
            DoingActivity.start(activity);
            AnalyticsUtils.trackEvent(activity, 2203);
        });

        findFourView.setOnClickListener(view1 -> {
            AnalyticsUtils.trackEvent(activity, 2204);
            // Each click builds a fresh entity with a fixed URL and passes it to
            // WebViewActivity.start.
            WebViewEntity entity = new WebViewEntity();
            entity.setUrl("http://mp.weixin.qq.com/mp/homepage?__biz=PLACEHOLDER_BIZ_ID&hid=2&sn=PLACEHOLDER_SN#wechat_redirect");
            WebViewActivity.start(activity, entity);
        });
    }

    /**
     * Set once in the constructor, which also attaches their click listeners.
     */
    private TextView findOneView;
    private TextView findTwoView;
    private TextView findThreeView;
    private TextView findFourView;

}
