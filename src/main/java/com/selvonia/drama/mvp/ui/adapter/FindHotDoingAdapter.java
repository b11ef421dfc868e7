/*
 * Binds each Doing item into a square tile. Each bind resizes the tile to itemSize on both sides,
 * caps the title to that width, loads the item's image through imageLoader by URL, and sets the
 * title text.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Doing;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

public class FindHotDoingAdapter extends CommonAdapter<Doing> {

    /**
     * Edge length in pixels of each square tile, and also the title's maximum width; convert
     * reapplies it on every bind.
     */
    private int itemSize;
    private ImageLoader imageLoader;

    protected FindHotDoingAdapter() {
        super(null, 0, null);
    }

    @Override
    protected void convert(ViewHolder holder, Doing doing, int position) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tvFindNoticeName = holder.getView(R.id.tv_find_notice_name);
        LinearLayout llNoticeItem = holder.getView(R.id.ll_notice_item);
        RoundLinearLayout roundImageView = holder.getView(R.id.rounded_image_view);
        // Adds 10 dp of right padding to separate neighbouring tiles; it is set on every bind so
        // recycled views always carry it.
        llNoticeItem.setPadding(0, 0, ArmsUtils.dip2px(mContext, 10), 0);
        // The cast requires the tile's parent to be a LinearLayout; any other parent yields
        // different LayoutParams and this line throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roundImageView.getLayoutParams();
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        roundImageView.setLayoutParams(layoutParams);
        // Caps the title at the tile width so a long title cannot widen the cell beyond the image.
        tvFindNoticeName.setMaxWidth(itemSize);

        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .url(doing.getImage())
                .imageView(iv)
                .build());

        holder.setText(R.id.tv_find_notice_name, doing.getTitle());
    }
}
