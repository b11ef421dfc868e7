/*
 * Binds notice entries into the ad_notice row: title, two counts, type, date, poster name, an
 * optional badge, the poster's face and a cover image. The constructor fetches one ImageLoader
 * from the app component, and every bind reuses it for both images.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.Notice;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

public class NoticeAdapter extends CommonAdapter<Notice> {

    private ImageLoader imageLoader;


    public NoticeAdapter(Context context, List<Notice> datas) {
        super(context, R.layout.ad_notice, datas);
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        imageLoader = appComponent.imageLoader();
    }


    @Override
    protected void convert(ViewHolder holder, Notice item, int position) {

        holder.setText(R.id.tv_skill_title, item.getTitle());
        // Counts follow fixed labels, so an anum of 3 reads "通告角色：3".
        holder.setText(R.id.tv_skill_des, "通告角色：" + item.getAnum());
        holder.setText(R.id.tv_skill_rs, "已申请人数：" + item.getNum());
        // An empty or missing type falls back to the label "未知".
        if (TextDisplayUtils.hasText(item.getStype())) {
            holder.setText(R.id.tv_skill_type, item.getStype());
        } else {
            holder.setText(R.id.tv_skill_type, "未知");
        }
        holder.setText(R.id.tv_skill_day, item.getSday());
        holder.setText(R.id.tv_skill_name, item.getName());
        // Only a level of "1" shows the iv_add_v badge; level must not be null.
        if (item.getLevel().equals("1")) {
            holder.setVisible(R.id.iv_add_v, true);
        } else {
            holder.setVisible(R.id.iv_add_v, false);
        }

        DramaImageConfigImpl faceConfig = DramaImageConfigImpl.builder()
                .url(item.getFace())
                .imageView((ImageView) holder.getView(R.id.tv_skill_face))
                .build();
        imageLoader.loadImage(mContext, faceConfig);


        // The cover shows ic_default while it loads; the face image has no placeholder.
        DramaImageConfigImpl coverConfig = DramaImageConfigImpl.builder()
                .url(item.getImage())
                .imageView((ImageView) holder.getView(R.id.iv_skill_image))
                .placeholder(R.mipmap.ic_default)
                .build();
        imageLoader.loadImage(mContext, coverConfig);
    }
}
