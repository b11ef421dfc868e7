/*
 * Binds one NoticeEntity into each item_notice row, turning the entity's fields into display text
 * using localized labels and suffixes.
 */
package com.selvonia.drama.mvp.main.home.notice;

import android.content.Context;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NoticeListAdapter extends BaseRecycleAdapter<NoticeEntity> {

    public NoticeListAdapter(Context context, List<NoticeEntity> datas) {
        super(context, R.layout.item_notice, datas);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, NoticeEntity data, int position) {
        RoundedImageView ivHead = holder.findView(R.id.iv_notice_head);
        TextView tvTitle = holder.findView(R.id.tv_notice_title);
        TextView tvTime = holder.findView(R.id.tv_notice_time_1);
        TextView tvType = holder.findView(R.id.tv_notice_type);
        TextView tvAddress = holder.findView(R.id.tv_notice_address);
        TextView tvCycle = holder.findView(R.id.tv_notice_cycle);
        TextView tvApply = holder.findView(R.id.tv_notice_apply);

        // Shows the first image when there is one. Otherwise the image is cleared, so a recycled
        // row does not keep the previous notice's picture.
        if (data.getImages() != null && data.getImages().size() != 0) {
            ImageLoader2.getInstance().loadImage(context, ivHead, data.getImages().get(0));
        } else {
            ivHead.setImageDrawable(null);
        }
        tvTitle.setText(data.getTitle());
        // The day value is followed directly by the localized day suffix, with no space.
        tvTime.setText(data.getSday() + context.getString(R.string.app_day));
        // The type label comes from both the big and the small type fields, and AppConfig writes
        // it into tvType.
        AppConfig.setNoticeType(context, data.getBigstype(), data.getSmalltype(),
                tvType);
        // The cities are joined with single spaces after the city label.
        tvAddress.setText(context.getString(R.string.app_notice_city) + " " +
                data.getAllCity(" "));
        tvCycle.setText(context.getString(R.string.app_notice_cycle) + " " +
                data.getPcycle());
        // The applicant count sits between the apply label and the people suffix.
        tvApply.setText(context.getString(R.string.app_notice_apply) +
                data.getSnum() + context.getString(R.string.app_people_notice));
    }
}
