/*
 * Binds each ApprovalEntity to an avatar cell. A face value of "-1" shows a fixed add icon instead
 * of loading an image.
 */
package com.selvonia.drama.mvp.message.add.group.exit;

import android.content.Context;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.StringUtils2;

public class MemberAdapter extends BaseRecycleAdapter<ApprovalEntity> {

    public MemberAdapter(Context context) {
        // Starts with no data; items are supplied later through setItems.
        super(context, R.layout.ad_item_group_member, null);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, ApprovalEntity item, int position) {
        ImageView imageView = (ImageView) holder.findView(R.id.iv_face);
        String face = item.getFace();
        // Only a face exactly equal to "-1" gets the local icon. Every other value, including an
        // empty one, goes to the image loader.
        if (StringUtils2.isNotEmpty(face) && face.equals("-1")) {
            //添加群成员的占位项
            imageView.setImageResource(R.mipmap.ic_notice_add);
        } else {
            ImageLoader2.getInstance().load(context, imageView, item.getFace());
        }
    }

}
