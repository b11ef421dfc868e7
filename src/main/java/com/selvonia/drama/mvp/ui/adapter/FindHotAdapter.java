/*
 * Binds Notice items into equal-width ad_find_hot cells. The constructor gets the image loader and
 * computes itemWidth once. Each convert then sets the rounded container to that width, caps the
 * title at the same width, pads the cell's right side by 10dp, loads the image and sets the title.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.ImageLoader;

import java.util.List;

/**
 * 发现页 热门 适配器
 *
 */

public class FindHotAdapter extends CommonAdapter<Notice> {

    private ImageLoader imageLoader;
    private int itemWidth;

    /**
     * itemWidth is computed once per adapter as a third of ArmsUtils.getScreenWidth(context) minus
     * ArmsUtils.dip2px(context, 80F); for example 1080 and 240 give 280.
     */
    public FindHotAdapter(Context context, List<Notice> datas) {
        super(context, R.layout.ad_find_hot, datas);
        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
        // Logs the pixel size of 1dp at error level each time an adapter is built.
        Log.e("lena","=== " + ArmsUtils.dip2px(context,1.0F));
        itemWidth = (ArmsUtils.getScreenWidth(context) -
                ArmsUtils.dip2px(context,80.0F))/3;
    }

    @Override
    protected void convert(ViewHolder holder, Notice datas, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView tvName = (TextView) holder.getView(R.id.tv_find_notice_name);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_notice_item);
        RoundLinearLayout rl = (RoundLinearLayout)holder.getView(R.id.rounded_image_view);

        // Right padding only, so it spaces each cell from the next one.
        ll.setPadding(0,0,ArmsUtils.dip2px(mContext,10.0F),0);
        // The cast relies on rounded_image_view sitting inside a LinearLayout. The existing params
        // object is changed and set back so the new width is applied.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
        layoutParams.width = itemWidth;
        rl.setLayoutParams(layoutParams);
        // Capping the title at itemWidth keeps long titles from widening the cell beyond its
        // image.
        tvName.setMaxWidth(itemWidth);
        imageLoader.loadImage(mContext, DramaImageConfigImpl.builder()
                .url(datas.getImage())
                .imageView(iv)
                .build());
        tvName.setText(datas.getTitle());
    }
}
