/*
 * Lays out YaoList.ListBean entries as ad_find_hot cards that are one third of the screen width
 * minus 80dp. Each card's face image is loaded through the app-wide image loader and its name goes
 * below it. The width is computed once in the constructor and applied to the card and the name on
 * every bind.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.YaoList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

public class YaoAdapter extends CommonAdapter<YaoList.ListBean> {

    /**
     * Width in pixels shared by every card, set once in the constructor.
     */
    private int itemWidth;

    private ImageLoader imageLoader;

    public YaoAdapter(android.content.Context mContext, List<YaoList.ListBean> datas) {
        super(mContext, R.layout.ad_find_hot, datas);

        imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();

        // Integer division truncates. For example, a 1080px screen at density 3 gives (1080 − 240)
        // / 3 = 280px.
        itemWidth = (ArmsUtils.getScreenWidth(mContext) - ArmsUtils.dip2px(mContext, 80)) / 3;

    }

    @Override
    protected void convert(ViewHolder holder, YaoList.ListBean item, int position) {

        ImageView iv = holder.getView(R.id.iv);

        TextView tvName = holder.getView(R.id.tv_find_notice_name);

        LinearLayout lnNoticeItem = holder.getView(R.id.ll_notice_item);

        RoundLinearLayout fl = holder.getView(R.id.rounded_image_view);
        // The right padding of 10dp is the gap between cards.
        lnNoticeItem.setPadding(0, 0, ArmsUtils.dip2px(mContext, 10), 0);
        // The cast requires rounded_image_view's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fl.getLayoutParams();
        lp.width = itemWidth;
        fl.setLayoutParams(lp);
        // This caps the name at the card width so a long name cannot widen the row.
        tvName.setMaxWidth(itemWidth);
        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .url(item.getFace())
                .imageView(iv)
                .build());

        tvName.setText(item.getName());

    }

}
