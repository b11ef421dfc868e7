/*
 * Binds Notice search results into ad_search_doing rows. searchType, fixed at construction,
 * chooses the description text and its icon, the label source, and which detail screen a tap on
 * ll_sty opens. The notice id is stored as ll_sty's tag, and the click lambda reads it back from
 * the clicked view, so a tap follows whatever notice the row shows now. Cover image, title, sday,
 * face and name are set for every row.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.ui.activity.DoingDetailActivity;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 搜索结果适配器
 */

public class DoingSearchAdapter extends CommonAdapter<Notice> {

    private ImageLoader imageLoader;
    /**
     * Taken from the app manager's current activity when the adapter is built, and used to start
     * DoingDetailActivity.
     */
    private Activity activity;
    /**
     * 3 打开通告详情，4 打开演出活动详情
     */
    private int searchType;

    public DoingSearchAdapter(Context context, List<Notice> searchNoticeList, int type) {
        super(context, R.layout.ad_search_doing, searchNoticeList);
        this.searchType = type;
        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
        activity = ArmsUtils.obtainAppComponentFromContext(context).appManager().getCurrentActivity();
    }

    @Override
    protected void convert(ViewHolder holder, Notice notice, int position) {
        ImageView iv_skill_image = (ImageView) holder.getView(R.id.iv_skill_image);
        TextView tv_skill_title = (TextView) holder.getView(R.id.tv_skill_title);
        TextView tv_skill_des = (TextView) holder.getView(R.id.tv_skill_des);
        TextView tv_skill_type = (TextView) holder.getView(R.id.tv_skill_type);
        TextView tv_skill_day = (TextView) holder.getView(R.id.tv_skill_day);
        RoundedImageView iv_skill_face = (RoundedImageView) holder.getView(R.id.iv_skill_face);
        TextView tv_skill_name = (TextView) holder.getView(R.id.tv_skill_name);
        LinearLayout ll_sty = (LinearLayout) holder.getView(R.id.ll_sty);
        // "" + id turns the id into a String whatever its type, matching the (String) cast in the
        // click lambdas.
        ll_sty.setTag("" + notice.getId());
        // Starts empty, so for a searchType other than 3 or 4 the label is hidden and no
        // description or click listener is set.
        String type = "";
        if (searchType == 4) {
            // Mode 4 shows the city after a place prefix, with the add icon on the left.
            tv_skill_des.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.add, 0, 0, 0);
            tv_skill_des.setText("地点：" + notice.getCity());
            type = notice.getStype();
            ll_sty.setOnClickListener(v -> DoingDetailActivity.start(activity, (String) v.getTag()));
        } else if (searchType == 3) {
            // Mode 3 shows the applicant count from getAnum, with the shenqingrenshu icon on the
            // left.
            tv_skill_des.setText("已申请人数：" + notice.getAnum());
            tv_skill_des.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shenqingrenshu, 0, 0, 0);
            type = notice.getStype();
            // Mode 3 launches with mContext, while mode 4 uses the captured activity.
            ll_sty.setOnClickListener(v -> NoticeDetailActivity.launch((String) v.getTag(),mContext));

        }
        if (TextDisplayUtils.hasText(type)) {
            tv_skill_type.setVisibility(View.VISIBLE);
            tv_skill_type.setText(type);
        } else {
            // GONE, unlike INVISIBLE, frees the label's space in the row.
            tv_skill_type.setVisibility(View.GONE);
        }
        tv_skill_title.setText(notice.getTitle());
        // Two separate loads: the notice image into the cover view, and the face image into the
        // rounded avatar.
        imageLoader.loadImage(mContext, DramaImageConfigImpl.builder().url(notice.getImage()).imageView(iv_skill_image).build());
        tv_skill_day.setText(notice.getSday());
        imageLoader.loadImage(mContext, DramaImageConfigImpl.builder().url(notice.getFace()).imageView(iv_skill_face).build());
        tv_skill_name.setText(notice.getName());

    }
}
