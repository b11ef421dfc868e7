/*
 * Plugs ImageLoader2 into the banner library as its image loader. Each banner item arrives as an
 * Object, is cast to HomeBanner, and its image value is displayed in the given view.
 */
package com.selvonia.drama.mvp.main.home;

import android.content.Context;
import android.widget.ImageView;

import com.selvonia.drama.data.local.HomeBanner;
import com.selvonia.drama.utils.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        HomeBanner homeBanner = (HomeBanner) path;
        ImageLoader2.getInstance().display(context,imageView,homeBanner.getImage());
    }
}
