/*
 * Binds one grid cell of a praise list: a rounded avatar, name and type text, and a tap that opens
 * that user's personal page.
 */
package com.selvonia.drama.mvp.main.dynamic.praise;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PraiseListAdapter extends BaseRecycleAdapter<ApprovalEntity> {


    public PraiseListAdapter(List<ApprovalEntity> list, Context context) {
        super(context, R.layout.ad_praise_list, list);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, ApprovalEntity item, int position) {
        RoundedImageView ticketSort = (RoundedImageView) holder.findView(R.id.tv_face);
        // The radius is set on every bind, so every reused view gets the same rounding.
        ticketSort.setCornerRadius(8.0F);
        ImageLoader2.getInstance().display(context, ticketSort, item.getFace());

        holder.setText2(R.id.tv_name, item.getName());
        holder.setText2(R.id.tv_type, item.getType());

        // The uid is stored on the row's tag, so the listener reads the uid of whichever item the
        // view currently shows.
        holder.itemView.setTag(item.getUid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = (String) v.getTag();
                // This cast needs the context to be an Activity; both praise screens pass
                // currentActivity.
                PersonalActivity.start((Activity) context, uid, "0");
            }
        });
    }
}
