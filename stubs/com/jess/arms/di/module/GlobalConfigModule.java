package com.jess.arms.di.module;

import android.app.Application;

import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.utils.Preconditions;

import java.io.File;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;

/**
 * Stand-in for MVPArms' GlobalConfigModule: the options a ConfigModule sets in applyOptions.
 * baseurl is required; the image loader strategy defaults to Glide and the cache directory to the
 * app's cache directory.
 */
public class GlobalConfigModule {
    private final HttpUrl mApiUrl;
    private final BaseImageLoaderStrategy mLoaderStrategy;
    private final ResponseErrorListener mErrorListener;
    private final File mCacheFile;
    private final AppModule.GsonConfiguration mGsonConfiguration;
    private final ClientModule.OkhttpConfiguration mOkhttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.mApiUrl = builder.apiUrl;
        this.mLoaderStrategy = builder.loaderStrategy;
        this.mErrorListener = builder.responseErrorListener;
        this.mCacheFile = builder.cacheFile;
        this.mGsonConfiguration = builder.gsonConfiguration;
        this.mOkhttpConfiguration = builder.okhttpConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public HttpUrl provideBaseUrl() {
        return Preconditions.checkNotNull(mApiUrl, "baseurl must be set in a ConfigModule's applyOptions");
    }

    public BaseImageLoaderStrategy provideImageLoaderStrategy() {
        return mLoaderStrategy == null ? new GlideImageLoaderStrategy() : mLoaderStrategy;
    }

    /**
     * Throws when no listener was set, unlike MVPArms, which falls back to
     * ResponseErrorListener.EMPTY.
     */
    public ResponseErrorListener provideResponseErrorListener() {
        return Preconditions.checkNotNull(mErrorListener,
                "responseErrorListener must be set in a ConfigModule's applyOptions");
    }

    /**
     * Falls back to the internal cache directory, whereas MVPArms uses the external cache
     * directory when storage is mounted.
     */
    public File provideCacheFile(Application application) {
        return mCacheFile == null ? application.getCacheDir() : mCacheFile;
    }

    public AppModule.GsonConfiguration provideGsonConfiguration() {
        return mGsonConfiguration;
    }

    public ClientModule.OkhttpConfiguration provideOkhttpConfiguration() {
        return mOkhttpConfiguration;
    }

    public static final class Builder {
        private HttpUrl apiUrl;
        private BaseImageLoaderStrategy loaderStrategy;
        private ResponseErrorListener responseErrorListener;
        private File cacheFile;
        private AppModule.GsonConfiguration gsonConfiguration;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            Preconditions.checkArgument(baseUrl != null && !baseUrl.isEmpty(), "BaseUrl can not be empty");
            this.apiUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder imageLoaderStrategy(BaseImageLoaderStrategy loaderStrategy) {
            this.loaderStrategy = loaderStrategy;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder cacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        public Builder gsonConfiguration(AppModule.GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
