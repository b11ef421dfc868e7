package com.hyphenate.easeui.utils;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jess.arms.http.imageloader.ImageConfig;

/**
 * Stand-in for the app's image request (kept in its EaseUI module) for MVPArms' ImageLoader: the url to load into
 * an ImageView, placeholder and error drawables, and optionally a size to load at and a Glide transformation.
 */
public class DramaImageConfigImpl extends ImageConfig {
    private final int overrideWidth;
    private final int overrideHeight;
    private final BitmapTransformation transformation;

    private DramaImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.overrideWidth = builder.overrideWidth;
        this.overrideHeight = builder.overrideHeight;
        this.transformation = builder.transformation;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private int errorPic;
        private int overrideWidth;
        private int overrideHeight;
        private BitmapTransformation transformation;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder overrideWidth(int overrideWidth) {
            this.overrideWidth = overrideWidth;
            return this;
        }

        public Builder overrideHeight(int overrideHeight) {
            this.overrideHeight = overrideHeight;
            return this;
        }

        public Builder transformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public DramaImageConfigImpl build() {
            return new DramaImageConfigImpl(this);
        }
    }
}
