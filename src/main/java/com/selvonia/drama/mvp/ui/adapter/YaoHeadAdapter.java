/*
 * The header section of a vlayout page for one YaoDetails.InfoBean. A banner of the top images
 * plays when there are any, the banner height is set to the screen height minus 200dp, the face
 * image is loaded, and the name, type and an inum label are filled. setInfo stores the info and
 * notifies only when it is non-null. The row exists only while info is set, so bind can read it
 * without a null check.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.DeviceUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

import java.util.List;

public class YaoHeadAdapter extends DelegateAdapter.Adapter {

    private Activity activity;

    private ImageLoader imageLoader;

    /**
     * The view references are refreshed on every bind and are null until the first one.
     */
    private Banner banner;
    private RoundedImageView faceImage;
    private FrameLayout headLayout;
    private TextView nameText;
    private TextView typeText;
    private TextView zuoText;

    /**
     * Set by setInfo. getItemCount reads it to decide between one row and none.
     */
    YaoDetails.InfoBean info;

    public YaoHeadAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.ap_yao_head, parent, false));
    }

    public void setInfo(YaoDetails.InfoBean info) {
        this.info = info;
        if (info != null) {
            notifyDataSetChanged();
        }

    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {

        banner = holder.itemView.findViewById(R.id.banner);

        faceImage = holder.itemView.findViewById(R.id.riv_h_face);

        headLayout = holder.itemView.findViewById(R.id.fl_head);
        nameText = holder.itemView.findViewById(R.id.tv_h_name);
        typeText = holder.itemView.findViewById(R.id.tv_h_type);
        zuoText = holder.itemView.findViewById(R.id.tv_h_zuo);
        // info is non-null here because getItemCount returns 1 only when info is set.
        List<String> images = info.getTopimage();
        // The banner is started only when there are top images. It flips to the next image every
        // 5000ms, and YaoHeadBannerImageLoader loads each image.
        if (images != null && images.size() != 0) {
            banner.setImages(images)
                    .setImageLoader(new YaoHeadBannerImageLoader())
                    .setDelayTime(5000)
                    .start();
        }
        // The cast requires the banner's parent to be a FrameLayout.
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // For example, a 1920px screen at density 3 gives 1920 − 600 = 1320px. This is set on
        // every bind, even when the banner was not started.
        bannerParams.height = (int) (DeviceUtils.getScreenHeight(activity) - DeviceUtils.dpToPixel(activity, 200));
        banner.setLayoutParams(bannerParams);
        imageLoader.loadImage(activity, DramaImageConfigImpl
                .builder()
                .url(info.getFace())
                .imageView(faceImage)
                .build());

        nameText.setText(info.getName());
        typeText.setText(info.getType());
        // The label text is joined to the raw getInum value.
        zuoText.setText("个人作品：" + info.getInum());


    }

    @Override
    public int getItemCount() {
        return info != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns MainViewHolder.
        bindMainViewHolder((MainViewHolder) holder, position);


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

}
