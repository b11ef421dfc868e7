package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for Banner's ImageLoader: makes the ImageView of each banner page and loads a page's
 * image into it. Subclasses override one of the two displayImage forms; the banner calls the
 * View form, which by default passes the ImageView on to the ImageView form.
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void displayImage(Context context, Object path, View imageView) {
        displayImage(context, path, (ImageView) imageView);
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
    }
}
