package com.selvonia.drama.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (a URL, a local path or a drawable resource) into an ImageView with Glide.
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public void display(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** Same as display. */
    public void loadImage(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    /** Same as display. */
    public void load(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    /** Same as display. */
    public void load(Context context, ImageView imageView, int resId) {
        display(context, imageView, resId);
    }

    /** Same as display. */
    public void displayImage(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    /** For a background picture: loaded with the image view's own context. */
    public void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
