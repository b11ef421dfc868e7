/*
 * Lists a profile's film and TV works as a linear vlayout section, one row per video entry.
 * loadVideosFromInfo or setVideos replaces the whole list, and each is followed by a full refresh.
 * Each bind fills a row with the cover image, an optional type tag, the title, role and director,
 * and an optional figure with its label. getItemCount turns a null list into an empty one, so the
 * section has no rows until data arrives.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YaoTvAdapter extends DelegateAdapter.Adapter {
    private Activity activity;
    private List<YaoDetails.InfoBean.VideoBean> videos;

    /**
     * Supplied by the caller and used for every cover image.
     */
    private ImageLoader imageLoader;

    public YaoTvAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override

    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.ad_yao_tv, parent, false));
    }


    /**
     * Point at the views of the row bound last; each bind looks them up again before use.
     */
    private ImageView imageView;
    private TextView typeView;
    private TextView titleView;
    private TextView roleView;
    private TextView directorView;
    private TextView boNumView;
    private TextView boLabelView;

    /**
     * The list is taken from the info as it is. Every load refreshes the view, even a null or empty list.
     */
    public void loadVideosFromInfo(YaoDetails.InfoBean infoBean) {
        videos = infoBean.getVideo();
        notifyDataSetChanged();
    }

    public void bindVideoItem(MainViewHolder holder, int position) {
        imageView = (ImageView) holder.itemView.findViewById(R.id.riv_tv_image);
        typeView = (TextView) holder.itemView.findViewById(R.id.tv_type);
        titleView = (TextView) holder.itemView.findViewById(R.id.tv_title);
        roleView = (TextView) holder.itemView.findViewById(R.id.tv_title_two);
        directorView = (TextView) holder.itemView.findViewById(R.id.tv_title_three);
        boNumView = (TextView) holder.itemView.findViewById(R.id.tv_bo_num);
        boLabelView = (TextView) holder.itemView.findViewById(R.id.tv_bo_t);
        // Returns before filling any view when there is no data, so position is only ever used to
        // index a non-empty list.
        if (videos == null || videos.size() == 0) return;
        YaoDetails.InfoBean.VideoBean item = videos.get(position);
        imageLoader.loadImage(activity, DramaImageConfigImpl.builder()
                .url(item.getImage())
                .imageView(imageView)
                .build());
        // The tag is hidden when the type has no text and made visible otherwise, so a recycled
        // row never keeps a tag from another item.
        if (TextDisplayUtils.hasText(item.getType())) {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(item.getType());
        } else {
            typeView.setVisibility(View.GONE);
        }

        titleView.setText(item.getTitle());
        // The role and director get fixed label prefixes, and a null value would show as the text
        // null after the label.
        roleView.setText("饰演：" + item.getRole());
        directorView.setText("导演："+item.getDocto());

        // Both views are hidden first and shown together only when getBo has text, so the label
        // never appears without its number.
        boNumView.setVisibility(View.GONE);
        boLabelView.setVisibility(View.GONE);
        if (TextDisplayUtils.hasText(item.getBo())) {
            boNumView.setText(item.getBo());
            boNumView.setVisibility(View.VISIBLE);
            boLabelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as loadVideosFromInfo: a null or empty list is refreshed too.
     */
    public void setVideos(ArrayList<YaoDetails.InfoBean.VideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // After any count query, videos stays non-null until a null list is loaded again.
        if (videos == null)
            videos = new ArrayList<>();
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideoItem((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }
}
