/*
 * Binds Doing items into ad_doing rows. Each row shows the title and time, an address line whose
 * source depends on the type mode, an optional stype label, and a thumbnail. The mode is fixed at
 * construction, and the image loader comes from the context's app component.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.Doing;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.ImageLoader;

import java.util.List;

public class DoingAdapter extends CommonAdapter<Doing> {


    /**
     * Mode 1 shows the city and mode 2 the address. For any other value the address view is not
     * written.
     */
    private int type;
    private ImageLoader imageLoader;

    public DoingAdapter(Context context, List<Doing> dolist, int mtype) {
        super(context, R.layout.ad_doing, dolist);
        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
        this.type = mtype;
    }

    @Override
    protected void convert(ViewHolder holder, Doing doing, int position) {
        holder.setText(R.id.tv_doing_title, doing.getTitle());
        holder.setText(R.id.tv_doing_time, doing.getTime());
        if (type == 1) {
            holder.setText(R.id.tv_doing_address, doing.getCity());
        } else if (type == 2) {
            holder.setText(R.id.tv_doing_address, doing.getAddress());
        }

        TextView textView = (TextView) holder.getView(R.id.tv_doing_type);
        // Both branches set visibility, so a recycled row cannot keep the previous item's label.
        if (TextDisplayUtils.hasText(doing.getStype())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(doing.getStype());
        } else {
            // INVISIBLE keeps the label's space, so rows with and without a label line up the
            // same.
            textView.setVisibility(View.INVISIBLE);
        }
        // Requests a 108 by 108 override size and shows ic_default when the image fails to load.
        imageLoader.loadImage(mContext, DramaImageConfigImpl.builder()
                .overrideHeight(108)
                .overrideWidth(108)
                .errorPic(R.mipmap.ic_default)
                .url(doing.getImage())
                .imageView((ImageView) holder.getView(R.id.iv_image))
                .build());
    }
}
