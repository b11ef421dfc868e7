/*
 * Fills one group row with name, sign and member count, up to three coloured tag labels and the
 * logo. Rows are recycled, so on every bind each tag slot is either hidden or shown again. That
 * way no row keeps a slot's visibility from an earlier group.
 */
package com.selvonia.drama.mvp.message.add.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.Group;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class AddGroupAdapter extends BaseRecycleAdapter<Group> {
    /**
     * Holds the drawable built for the current tag. A new GradientDrawable is made for each slot,
     * so the three tag views never share one instance.
     */
    private GradientDrawable tagBackground;

    public AddGroupAdapter(Context context, List<Group> items) {
        // Every row is inflated from ad_add_group. The item list may be null here and set later
        // through setItems.
        super(context, R.layout.ad_add_group, items);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, Group group, final int position) {
        //简介信息
        holder.setText2(R.id.tv_title, group.getName())
                .setText2(R.id.tv_text, group.getSign())
                .setText2(R.id.tv_group_yum, String.format(context.getString(R.string.app_people), group.getYnum()));

        //标签
        final ArrayList<String> type = group.getType();
        // A null or empty tag list goes to the else branch, which hides all three slots.
        if (type != null && type.size() != 0) {
            // For example, with two tags only slot three is hidden here, and the loop then shows
            // slots one and two. With one tag, slots two and three are hidden.
            if (type.size() < 3) holder.findView(R.id.tv_type_three).setVisibility(View.GONE);
            if (type.size() < 2) holder.findView(R.id.tv_type_two).setVisibility(View.GONE);
            for (int i = 0; i < type.size(); i++) {
                String t = type.get(i);

                TextView textView = null;

                // The index picks the slot. Indexes 3 and above match no case and leave textView
                // null, so at most three tags are shown.
                switch (i) {
                    case 0:
                        textView = (TextView) holder.findView(R.id.tv_type_one);
                        tagBackground = new GradientDrawable();
                        tagBackground.setColor(Color.parseColor("#ffffff"));
                        // GradientDrawable takes the corner radius and stroke width in pixels, not
                        // dp.
                        tagBackground.setCornerRadius(4);
                        tagBackground.setStroke(1, Color.parseColor("#9013FE"));
                        textView.setTextColor(Color.parseColor("#9013FE"));
                        break;
                    case 1:
                        textView = (TextView) holder.findView(R.id.tv_type_two);
                        tagBackground = new GradientDrawable();
                        tagBackground.setColor(Color.parseColor("#ffffff"));
                        tagBackground.setCornerRadius(4);
                        tagBackground.setStroke(1, Color.parseColor("#FF6800"));
                        textView.setTextColor(Color.parseColor("#FF6800"));
                        break;
                    case 2:
                        textView = (TextView) holder.findView(R.id.tv_type_three);
                        tagBackground = new GradientDrawable();
                        tagBackground.setColor(Color.parseColor("#ffffff"));
                        tagBackground.setCornerRadius(4);
                        tagBackground.setStroke(1, Color.parseColor("#CF000B"));
                        textView.setTextColor(Color.parseColor("#CF000B"));
                        break;
                }

                if (textView != null) {
                    // View.setBackground only exists from API 16, so older devices use the
                    // deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < 16) {
                        textView.setBackgroundDrawable(tagBackground);
                    } else {
                        textView.setBackground(tagBackground);
                    }
                    textView.setText(t);
                    // The view is made visible again because a recycled row may have hidden this
                    // slot for a group with fewer tags.
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.findView(R.id.tv_type_one).setVisibility(View.GONE);
            holder.findView(R.id.tv_type_two).setVisibility(View.GONE);
            holder.findView(R.id.tv_type_three).setVisibility(View.GONE);
        }

        //头像
        ImageView imageView = (ImageView) holder.findView(R.id.iv_face);
        ImageLoader2.getInstance().displayImage(context, imageView, group.getLogo());
    }
}
