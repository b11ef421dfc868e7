/*
 * Binds each StarPush to a cell that shows only its face image, loaded by URL through imageLoader,
 * with ic_default shown if the load fails.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.StarPush;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;

public class FindStarAdapter extends CommonAdapter<StarPush> {

    private ImageLoader imageLoader;

    protected FindStarAdapter() {
        super(null, 0, null);
    }

    @Override
    protected void convert(ViewHolder holder, StarPush star, int position) {
        // No other field of the StarPush is read, so names and flags are not shown in this cell.
        final ImageView iv = holder.getView(R.id.iv_image);

        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .errorPic(R.mipmap.ic_default)
                .url(star.getFace())
                .imageView(iv)
                .build());
    }
}
