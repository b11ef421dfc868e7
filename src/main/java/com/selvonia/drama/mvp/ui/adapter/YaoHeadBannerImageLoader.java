/*
 * Adapts the banner library's ImageLoader callback to the app's own image pipeline. Each banner
 * page path is treated as a URL string and loaded into the page's ImageView through the app
 * component's image loader.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.youth.banner.loader.ImageLoader;

public class YaoHeadBannerImageLoader extends ImageLoader {
    /**
     * The image loader is looked up from the given context on each call instead of being stored.
     * path is cast to String.
     */
    public void loadImage(Context context, Object path, ImageView imageView) {
        ArmsUtils.obtainAppComponentFromContext(context)
                .imageLoader()
                .loadImage(
                        context,
                        DramaImageConfigImpl.builder()
                                .url((String) path)
                                .imageView(imageView)
                                .build());
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // This is the banner library callback. It casts the page view to ImageView and forwards
        // the call to loadImage.
        loadImage(context, path, (ImageView) imageView);
    }
}
