/*
 * Adapts the banner library's image loader to the app's own loader. Each banner path is cast to
 * BannerEntity, and its image URL is loaded into the view through the app component's loader.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.mvp.model.entity.BannerEntity;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    public void loadImage(Context context, Object path, ImageView imageView) {

        // path must be a BannerEntity; any other object fails here with ClassCastException.
        BannerEntity bannerEntity = (BannerEntity) path;

        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                DramaImageConfigImpl.builder()
                        .url(bannerEntity.getImage())
                        .imageView(imageView)
                        .build());
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The banner passes a plain View, so this cast requires the banner's image views to be
        // ImageViews.
        loadImage(context, path, (ImageView) imageView);
    }
}
