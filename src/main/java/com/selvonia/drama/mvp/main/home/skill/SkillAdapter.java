/*
 * Binds each skill card in a RecyclerView list, filling its title, type tag, star score,
 * highlighted price, outline, city, sell count and rating from a SkillItem. Each card also holds a
 * horizontal image gallery. That gallery is a second, anonymous BaseRecycleAdapter over the item's
 * image paths, rebuilt on every bind. Its cells size themselves by how many images there are, and
 * a tap opens ImgActivity at the tapped position with the full path list.
 */
package com.selvonia.drama.mvp.main.home.skill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.local.SkillItem;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.LabelFormatter;
import com.selvonia.drama.utils.StringUtils2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SkillAdapter extends BaseRecycleAdapter<SkillItem> {
    /**
     * Every row inflates item_skill. The list may be null, as SkillListActivity passes null here
     * and fills the adapter later through setItems.
     */
    public SkillAdapter(Context context, List list) {
        super(context, R.layout.item_skill, list);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final SkillItem item, int position) {
        RecyclerView rv = (RecyclerView) holder.findView(R.id.rv_skill_gallery);
        // A GridLayoutManager with span count 1 and HORIZONTAL orientation lays the gallery out as
        // one scrolling row. The layout manager and adapter are replaced on every bind, so a
        // recycled card never keeps the previous item's images.
        rv.setLayoutManager(new GridLayoutManager(context,1,GridLayoutManager.HORIZONTAL,false));
        BaseRecycleAdapter<String> galleryAdapter = new BaseRecycleAdapter<String>(context,
                R.layout.item_gallery,
                item.getImages()) {

            @Override
            public void convert(final BaseRecycleViewHolder holder, String path, final int index) {
                //隐藏checkbox
                holder.findView(R.id.cb_check).setVisibility(View.GONE);
                RoundedImageView imageView = (RoundedImageView)holder.findView(R.id.iv_gallery_image);
                imageView.setCornerRadius(DensityUtils.dp2px(2));
                RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_gallery_root);
                // The cast relies on the cell being a child of the gallery's GridLayoutManager,
                // whose children carry GridLayoutManager.LayoutParams.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) relativeLayout.getLayoutParams();
                // A lone image gets a wide 211x150 dp cell, while two or more get 108 dp squares.
                // For example, three images give three 108 dp tiles, each followed by a 5 dp right
                // margin.
                if(item.getImages().size()!=1){
                    params.width = DensityUtils.dp2px(108);
                    params.height = params.width;
                }else {
                    params.width = DensityUtils.dp2px(211);
                    params.height = DensityUtils.dp2px(150);
                }
                params.rightMargin = DensityUtils.dp2px(5);
                relativeLayout.setLayoutParams(params);
                ImageLoader2.getInstance().loadImage(context,imageView,path);
                // The tag carries the gallery's whole path list, so the click handler can pass
                // every image plus the tapped index to ImgActivity.start3. The context must be an
                // Activity for that cast to succeed.
                relativeLayout.setTag(getItems());
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> urls = (ArrayList<String>) view.getTag();
                        ImgActivity.start3((Activity) context, urls, index);
                    }
                });
            }
        };
        rv.setAdapter(galleryAdapter);
        TextView tvSkillTitle = (TextView) holder.findView(R.id.tv_skill_title);
        TextView tvTag = (TextView) holder.findView(R.id.tv_skill_type);
        TextView tvSkillRating = (TextView) holder.findView(R.id.tv_skill_fraction);
        TextView tvSalary = (TextView) holder.findView(R.id.tv_skill_price);
        TextView tvOutline = (TextView) holder.findView(R.id.tv_skill_detail);
        TextView tvLocation = (TextView) holder.findView(R.id.tv_skill_location);
        RatingBar ratingBar = (RatingBar) holder.findView(R.id.rb_start);

        String tempText = context.getResources().getString(R.string.app_fraction);
        tvTag.setText(item.getTypestr());
        tvSkillTitle.setText(item.getTitle());
        tvSkillRating.setText(item.getStar()+tempText);

        // The label is money followed by subtype. highlight receives the money string as the part
        // to color, with 17 as the size argument, so only the amount stands out in the accent
        // color.
        String price = item.getMoney()+item.getSubtype();
        CharSequence style = LabelFormatter.getInstance().highlight(price, Color.parseColor("#78c9cc"),item.getMoney(),17,item.getMoney());
        tvSalary.setText(style);

        tvOutline.setText(item.getText());

        TextView icon = (TextView) holder.findView(R.id.ic_skill_sell_count);
        // The text is cleared explicitly when there is no sell count, since a recycled view would
        // otherwise keep the text of an earlier item.
        if (StringUtils2.isNotEmpty(item.getSnumstr())) {
            String sellCount = context.getResources().getString(R.string.app_skill_sell_count) +  item.getSnumstr() + context.getString(R.string.app_skill_detail_sell_count);
            icon.setText(sellCount);
        } else {
            icon.setText("");
        }
        tvLocation.setText(item.getCity());
        // The star string is parsed for the bar, so a non-numeric value throws
        // NumberFormatException and null throws NullPointerException. The same string with the
        // app_fraction suffix feeds the score text.
        ratingBar.setRating(Float.parseFloat(item.getStar()));
        //编辑技能
        holder.findView(R.id.iv_edit_skill).setVisibility(View.GONE);
    }
}
