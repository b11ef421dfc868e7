package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.http.imageloader.ImageConfig;
import com.jess.arms.utils.Preconditions;

/**
 * Stand-in for MVPArms' default Glide strategy: loads config.url into config.imageView with the
 * placeholder and error drawables, and at the size and with the transformation a DramaImageConfigImpl
 * asks for; clear cancels the loads of the config's ImageView(s).
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<ImageConfig> {
    @Override
    public void loadImage(Context ctx, ImageConfig config) {
        Preconditions.checkNotNull(ctx, "Context is required");
        Preconditions.checkNotNull(config, "ImageConfig is required");
        Preconditions.checkNotNull(config.getImageView(), "ImageView is required");
        RequestOptions options = new RequestOptions();
        if (config.getPlaceholder() != 0) {
            options = options.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            options = options.error(config.getErrorPic());
        }
        if (config instanceof DramaImageConfigImpl) {
            DramaImageConfigImpl dramaConfig = (DramaImageConfigImpl) config;
            if (dramaConfig.getOverrideWidth() > 0 && dramaConfig.getOverrideHeight() > 0) {
                options = options.override(dramaConfig.getOverrideWidth(), dramaConfig.getOverrideHeight());
            }
            if (dramaConfig.getTransformation() != null) {
                options = options.transform(dramaConfig.getTransformation());
            }
        }
        Glide.with(ctx).load(config.getUrl()).apply(options).into(config.getImageView());
    }

    /**
     * Only cancels the views' loads, whereas MVPArms' config can also ask clear to empty Glide's
     * memory and disk caches.
     */
    @Override
    public void clear(Context ctx, ImageConfig config) {
        Preconditions.checkNotNull(ctx, "Context is required");
        Preconditions.checkNotNull(config, "ImageConfig is required");
        if (config.getImageView() != null) {
            Glide.with(ctx).clear(config.getImageView());
        }
        if (config instanceof ImageConfigImpl && ((ImageConfigImpl) config).getImageViews() != null) {
            for (ImageView imageView : ((ImageConfigImpl) config).getImageViews()) {
                Glide.with(ctx).clear(imageView);
            }
        }
    }
}
