package com.jess.arms.http.imageloader;

import android.content.Context;

/** Stand-in for MVPArms' BaseImageLoaderStrategy: the image library behind ImageLoader. */
public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(Context ctx, T config);

    void clear(Context ctx, T config);
}
