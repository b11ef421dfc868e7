/*
 * Adapter that binds each ApprovalEntity to the row layout. Each row shows the entity's type, a
 * name view with level and VIP badges, and the avatar loaded through ImageLoader2. The selection
 * checkbox and the tv_group_g view are hidden on every row.
 */
package com.selvonia.drama.mvp.message.add.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.ImageLoader2;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class AddAdapter extends BaseRecycleAdapter<ApprovalEntity> {

    /**
     * Stored by setSelectable; convert never reads it.
     */
    private boolean selectable;

    public AddAdapter(Context context, List<ApprovalEntity> items) {
        super(context, R.layout.ad_admin_list, items);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, ApprovalEntity item, int position) {
        holder.setText2(R.id.tv_type, item.getType());
        NameView nameView = (NameView) holder.findView(R.id.tv_add_name);
        nameView.setName(item.getName());
        // The name view gets the level and VIP values as well, so it can draw their badges next to
        // the name.
        nameView.setAddV(item.getLevel());
        nameView.setVip(item.getVip());
        ImageView headView = (ImageView) holder.findView(R.id.iv_add_head);
        ImageLoader2.getInstance().display(context, headView, item.getFace());
        // Hidden on every bind, not just on creation, so a recycled row can never show these
        // views.
        holder.findView(R.id.cb_select).setVisibility(View.GONE);
        holder.findView(R.id.tv_group_g).setVisibility(View.GONE);
    }

    public void setSelectable(boolean enable) {
        this.selectable = enable;
    }

}
