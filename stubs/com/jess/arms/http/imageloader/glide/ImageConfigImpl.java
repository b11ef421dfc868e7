package com.jess.arms.http.imageloader.glide;

import android.widget.ImageView;

import com.jess.arms.http.imageloader.ImageConfig;

/** Stand-in for MVPArms' glide ImageConfigImpl: an ImageConfig that can also name several ImageViews (for clear). */
public class ImageConfigImpl extends ImageConfig {
    private final ImageView[] imageViews;

    /**
     * Only the url and views are copied, so placeholder and errorPic stay 0, whereas MVPArms'
     * builder also sets those and more options.
     */
    private ImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.imageViews = builder.imageViews;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private ImageView[] imageViews;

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

        public Builder imageViews(ImageView... imageViews) {
            this.imageViews = imageViews;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
