/*
 * A vlayout DelegateAdapter section that shows a list of image URLs in a two-column
 * GridLayoutHelper, one ap_yao_artist_album cell per URL. Each bind creates new layout params for
 * the cell. Even positions get a 342dp height and odd positions get an aspect ratio of 1f. Then
 * the image at that position is loaded with the image loader passed in.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.selvonia.drama.R;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.DeviceUtils;

import java.util.List;

public class YaoArtistAlbumAdapter extends DelegateAdapter.Adapter {
    private Activity activity;

    private ImageLoader imageLoader;

    /**
     * Read by getItemCount and by position on every bind. It can be null.
     */
    List<String> imageUrls;

    public YaoArtistAlbumAdapter(Activity activity, ImageLoader imageLoader, List<String> imageUrls) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.imageUrls = imageUrls;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The first argument is the span count, which gives two columns.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2, 10);
        // The padding and margin values are passed as plain numbers.
        gridLayoutHelper.setPadding(20, 10, 10, 10);
        gridLayoutHelper.setMargin(10, 10, 20, 10);
        return gridLayoutHelper;
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.ap_yao_artist_album, parent, false));
    }

    /**
     * This field is shared by all cells and is overwritten on every bind, just before the load
     * that uses it.
     */
    private ImageView iv;

    public void bindMainViewHolder(MainViewHolder holder, int position) {
        iv = holder.itemView.findViewById(R.id.iv_image);
        // The 342dp height is turned into pixels. For example, at density 3 this is 1026px.
        VirtualLayoutManager.LayoutParams layoutParams =
                new VirtualLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPixel(activity, 342));
        // Positions 1, 3, 5… set layoutParams.mAspectRatio to 1f. Positions 0, 2, 4… keep an explicit height,
        // the same value already passed to the constructor.
        if (position % 2 != 0) {
            layoutParams.mAspectRatio = 1f;
        } else {
            layoutParams.height = (int) DeviceUtils.dpToPixel(activity, 342);
        }
        // The item view gets new params on every bind, so a recycled cell takes the sizing for its
        // new position.
        holder.itemView.setLayoutParams(layoutParams);

        // imageUrls.get(position) depends on getItemCount matching the list size.
        imageLoader.loadImage(activity, DramaImageConfigImpl
                .builder()
                .imageView(iv)
                .url(imageUrls.get(position))
                .build());
    }

    @Override
    public int getItemCount() {
        // A null list reports 0. An empty list also gives 0, the same as its size.
        return imageUrls == null || imageUrls.size() == 0 ? 0 : imageUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MainViewHolder.
        bindMainViewHolder((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }
}
