/*
 * Binds each comment entry to the list's item layout: the avatar loaded from the entry's face
 * value, the name, type and time, and the comment body through DynamicComment. The avatar view is
 * tagged with the row position and given the base adapter's ClickHandler. A badge shows only when
 * the entry's level is "1".
 */
package com.selvonia.drama.mvp.main.dynamic.detail;

import android.content.Context;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.DynamicComment;
import com.selvonia.drama.utils.ImageLoader2;

import java.util.List;

public class DetailAdapter extends BaseRecycleAdapter<CommentsEntity>{

    public DetailAdapter(Context context, List<CommentsEntity> datas) {
        super(context, R.layout.ad_item_detail, datas);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, CommentsEntity data, int position) {
        ImageView img = (ImageView) holder.findView(R.id.iv_head);
        ImageLoader2.getInstance().display(context,img,data.getFace());

        holder.setText2(R.id.tv_name,data.getName());
        holder.setText2(R.id.tv_type,data.getType());
        DynamicComment dc = (DynamicComment) holder.findView(R.id.rl_com);
        dc.bind(data, true, null, null);
        holder.setText2(R.id.tv_time,data.getTimes());

        // The tag is reset on every bind because recycled holders keep the previous row's
        // position.
        holder.findView(R.id.iv_head).setTag(position);
        holder.setOnClickListener2(R.id.iv_head, new BaseRecycleAdapter.ClickHandler());

        // Both branches set visibility, so a recycled row never keeps another entry's badge.
        if(data.getLevel().equals("1")){
            holder.setVisible(R.id.iv_add_v,true);
        } else{
            holder.setVisible(R.id.iv_add_v,false);
        }


    }
}
