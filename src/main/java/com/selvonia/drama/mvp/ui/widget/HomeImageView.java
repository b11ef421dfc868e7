/*
 * Shows a horizontal strip of image items in a RecyclerView. Each item gets a 100dp thumbnail, and
 * a video marker appears for type "1" items. Tapping a type "1" item plays its url as an external
 * video. Tapping any other item opens a preview of every non-"1" image, starting at the tapped
 * one. The adapter and the click handler both read the items list, and updateImages refills that
 * list in place.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.ImageUserList;
import com.selvonia.drama.mvp.ui.activity.SaveActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ThirdViewUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class HomeImageView extends LinearLayout {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ImageLoader imageLoader;
    /**
     * The adapter holds this list by reference, so updateImages mutates it rather than replacing
     * it. The click handler also walks it to build the preview list.
     */
    private ArrayList<ImageUserList> items;

    public HomeImageView(Context context) {
        super(context);
    }

    public HomeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The image loader comes from the app component, which is reached through the context.
        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
        LayoutInflater.from(context).inflate(R.layout.view_home_image, this);
        // This must run after inflate, because recyclerView is looked up inside the inflated
        // view_home_image layout.
        ThirdViewUtil.bindTarget(this, this);
        items = new ArrayList<>();
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new CommonAdapter<ImageUserList>(context, R.layout.ad_home_image, items) {
            @Override
            protected void convert(ViewHolder holder, final ImageUserList imageUserList, int position) {
                String type = imageUserList.getType();
                ImageView imageView = (ImageView) holder.getView(R.id.iv_video);
                ImageView pictureView = (ImageView) holder.getView(R.id.iv_image);
                // The item's bimage is loaded into the picture view at 100dp square. If loading
                // fails, ic_default is shown instead.
                imageLoader.loadImage(context, DramaImageConfigImpl
                        .builder()
                        .url(imageUserList.getBimage())
                        .imageView(pictureView)
                        .overrideHeight(ArmsUtils.dip2px(context, 100.0F))
                        .overrideWidth(ArmsUtils.dip2px(context, 100.0F))
                        .errorPic(R.mipmap.ic_default)
                        .build());
                // Type "1" shows the video overlay and "2" hides it. Any other type leaves the
                // overlay as the recycled holder last had it.
                if (type.equals("1")) {
                    imageView.setVisibility(View.VISIBLE);
                } else if (type.equals("2")) {
                    imageView.setVisibility(View.GONE);
                }
                // The item goes into the view's tag so the listener reads whichever item is bound
                // at click time, not the one captured at the first bind.
                holder.getConvertView().setTag(imageUserList);
                holder.getConvertView().setOnClickListener(v -> {
                    ImageUserList clickedItem = (ImageUserList) v.getTag();
                    Activity currentActivity = ArmsUtils.obtainAppComponentFromContext(getContext()).appManager().getCurrentActivity();
                    if (!clickedItem.getType().equals("1")) {
                        List<LocalMedia> localMedias = new ArrayList<>();
                        // The preview list keeps the bimage of every non-"1" item in list order.
                        // For example, items typed [2, 1, 2] give two entries, built from items 0
                        // and 2.
                        for (int i = 0; i < items.size(); i++) {
                            String bimage = items.get(i).getBimage();
                            if (!items.get(i).getType().equals("1")) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(bimage);
                                localMedias.add(localMedia);
                            }
                        }
                        // Falls back to the adapter position when the image is not among the previewable ones
                        int cent = position;
                        // The start index is the first preview entry whose path equals the tapped
                        // bimage. Tapping item 2 in the [2, 1, 2] example gives cent = 1, not the
                        // adapter position 2.
                        for (int i = 0; i < localMedias.size(); i++) {
                            String path = localMedias.get(i).getPath();
                            if (path.equals(clickedItem.getBimage())) {
                                cent = i;
                                break;
                            }
                        }
                        SaveActivity.start(cent, localMedias, currentActivity);
                    } else {
                        // Type "1" items use getUrl here, not the bimage thumbnail.
                        PictureSelector.create(currentActivity).externalPictureVideo(clickedItem.getUrl());
                    }
                });
            }
        });
    }

    /**
     * A null or empty list is ignored, so the strip keeps its previous items and cannot be cleared
     * through this method.
     */
    public void updateImages(ArrayList<ImageUserList> images) {
        if (images == null || images.size() == 0) {
            return;
        }
        items.clear();
        items.addAll(images);
        // notifyDataSetChanged rebinds every visible item, because the whole contents were
        // replaced.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
