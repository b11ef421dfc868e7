/*
 * Shows a profile's photo album as one vlayout item that lays out up to three rounded images. Tile
 * sizes are fixed in the constructor from the screen width. setImages swaps in the info's URL list
 * and refreshes, and getItemCount reports one item for a non-empty list and none otherwise. Each
 * bind picks a layout by image count: one square, two equal squares, or a large square beside two
 * stacked half-height tiles.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.YaoDetails;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class YaoXcAdapter extends DelegateAdapter.Adapter {
    private Activity activity;
    private List<String> images;
    private ImageLoader imageLoader;
    /**
     * Side of a square tile when one or two images are shown; largeSize and smallSize widen and
     * narrow it by the same amount for the three-image layout.
     */
    private int singleSize;
    private int largeSize;
    private int smallSize;
    private int halfSize;


    public YaoXcAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        // Tile sizes derived from the screen width
        singleSize = (int) (DeviceUtils.getScreenWidth(activity) - DeviceUtils.dpToPixel(activity, 15 +16)) / 2;
        int x = (int) (DeviceUtils.dpToPixel(activity, 12 + 16));
        largeSize = singleSize + x;
        // Continuing with x = 84, the three-image layout uses a 577 large tile and 409-wide side
        // tiles, so the widths still sum to 2 × 493.
        smallSize = singleSize - x;
        // Two half tiles stacked with the DeviceUtils.dpToPixel(activity, 5) gap between them match the large tile's
        // height. If that gap were 10, a large tile of 350 gives halves of 170.
        halfSize = (int) (largeSize - DeviceUtils.dpToPixel(activity, 5)) / 2;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.ad_yao_xc, parent, false));
    }

    /**
     * With null or empty images getItemCount reports 0; the refresh is skipped only when it already did.
     */
    public void setImages(YaoDetails.InfoBean infoBean) {
        // Read before images is replaced so that the old and new counts can be compared.
        int oldCount = getItemCount();
        images = infoBean.getImage();
        if (oldCount == 0 && (images == null || images.size() == 0)) return;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return images==null||images.size()==0?0:1;
    }

    private RoundedImageView firstImage;
    private RoundedImageView secondImage;
    private RoundedImageView thirdImage;
    private LinearLayout rightLayout;


    public void bindImages(MainViewHolder holder, int position) {
        firstImage = (RoundedImageView) holder.itemView.findViewById(R.id.riv_one);
        secondImage = (RoundedImageView) holder.itemView.findViewById(R.id.riv_two);
        thirdImage = (RoundedImageView) holder.itemView.findViewById(R.id.riv_three);
        rightLayout = (LinearLayout) holder.itemView.findViewById(R.id.ll_right);
        // Every view is made visible again first, because a recycled holder may carry the GONE
        // states of an earlier bind with fewer images.
        firstImage.setVisibility(View.VISIBLE);
        secondImage.setVisibility(View.VISIBLE);
        thirdImage.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        // The item is bound only when getItemCount is 1, so count is at least 1 here.
        int count = images.size();
        LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) firstImage.getLayoutParams();
        LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) secondImage.getLayoutParams();
        LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) thirdImage.getLayoutParams();
        // With 577 and 409 from the example, three or more images give a 577 × 577 tile on the
        // left and two 409-wide tiles of halfSize height on the right.
        if (count>=3){
            firstParams.width = largeSize;
            firstParams.height =  largeSize;
            firstImage.setLayoutParams(firstParams);
            secondParams.width = smallSize;
            secondParams.height =  halfSize;
            secondImage.setLayoutParams(secondParams);
            thirdParams.width = smallSize;
            thirdParams.height =  halfSize;
            thirdImage.setLayoutParams(thirdParams);
        }else {
            // With two images, both become singleSize squares and the third slot is removed.
            if (count==2){
                thirdImage.setVisibility(View.GONE);
                firstParams.width =  singleSize;
                firstParams.height =  singleSize;
                firstImage.setLayoutParams(firstParams);
                secondParams.width = singleSize;
                secondParams.height = singleSize;
                secondImage.setLayoutParams(secondParams);
            }else {
                // With one image, the whole right column is removed and the single square remains.
                rightLayout.setVisibility(View.GONE);
                firstParams.width = singleSize;
                firstParams.height = singleSize;
                firstImage.setLayoutParams(firstParams);
            }
        }

        // Each index below 3 loads its URL into the matching tile; indices of 3 and above hit no
        // case, so extra URLs are not shown.
        for(int k = 0;k<images.size();k++){
            switch (k){
                case 0:
                    imageLoader.loadImage(activity, DramaImageConfigImpl.builder()
                            .url(images.get(k))
                            .imageView(firstImage)
                            .build());
                    break;
                case 1:
                    imageLoader.loadImage(activity, DramaImageConfigImpl.builder()
                            .url(images.get(k))
                            .imageView(secondImage)
                            .build());
                    break;
                case 2:
                    imageLoader.loadImage(activity, DramaImageConfigImpl.builder()
                            .url(images.get(k))
                            .imageView(thirdImage)
                            .build());
                    break;
            }

            if(k==3){
                break;
            }

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImages((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }
}
