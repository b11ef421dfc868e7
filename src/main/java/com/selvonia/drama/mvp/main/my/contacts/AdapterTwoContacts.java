/*
 * Binds each ApprovalEntity into an av_item_two row: the avatar is loaded through ImageLoader2,
 * the post line gets an optional common-friend count, and the NameView shows name, vip and level.
 * Tapping a row opens PersonalActivity for that entity's uid; BaseRecycleAdapter calls convert
 * once per bound position.
 */
package com.selvonia.drama.mvp.main.my.contacts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.ImageLoader2;

import java.util.List;

public class AdapterTwoContacts extends BaseRecycleAdapter<ApprovalEntity> {
    public AdapterTwoContacts(Context context, List<ApprovalEntity> list) {
        super(context, R.layout.av_item_two, list);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, ApprovalEntity entity, int position) {
        //headView
        ImageView imageView = holder.findView(R.id.iv_head);
        //通过ImageLoader加载图片
        ImageLoader2.getInstance().display(context, imageView, entity.getFace());
        // num is the count formatted into the common-friend string; zero or a negative value shows
        // the post alone.
        int num = entity.getNum();

        if (num > 0) {
            String res = context.getString(R.string.app_a_common_friend);
            // The resource is a format string taking num, e.g. num 3 fills its placeholder with 3,
            // and the result is appended straight after the post text.
            String formatRes = String.format(res, num);
            holder.setText2(R.id.tv_type, entity.getPost() + formatRes);
        } else
            holder.setText2(R.id.tv_type, entity.getPost());

        NameView nameView = holder.findView(R.id.include);
        nameView.setName(entity.getName());
        nameView.setVip(entity.getVip());
        nameView.setAddV(entity.getLevel());
        // The uid is stored on the row view so the click handler reads it from the clicked view
        // rather than from a captured entity; the cast on tap needs getUid to return a String.
        holder.itemView.setTag(entity.getUid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = (String) v.getTag();
                // Casting context to Activity requires that the adapter was built with an Activity
                // as its context.
                PersonalActivity.start((Activity) context, uid, "0");
            }
        });
    }
}
