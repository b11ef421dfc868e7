package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.module.AppModule;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.utils.Preconditions;

import java.io.File;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Stand-in for MVPArms' generated DaggerAppComponent, written by hand: each object is made from
 * the GlobalConfigModule on first use and kept for the life of the app.
 */
public final class DaggerAppComponent implements AppComponent {
    private final Application application;
    private final GlobalConfigModule globalConfigModule;

    private AppManager appManager;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    private ImageLoader imageLoader;
    private Gson gson;
    private File cacheFile;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private RxCache rxCache;

    private DaggerAppComponent(Builder builder) {
        this.application = builder.application;
        this.globalConfigModule = builder.globalConfigModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public synchronized AppManager appManager() {
        if (appManager == null) {
            appManager = AppManager.getAppManager().init(application);
        }
        return appManager;
    }

    @Override
    public synchronized IRepositoryManager repositoryManager() {
        if (repositoryManager == null) {
            repositoryManager = new RepositoryManager(this::retrofit, this::rxCache);
        }
        return repositoryManager;
    }

    @Override
    public synchronized RxErrorHandler rxErrorHandler() {
        if (rxErrorHandler == null) {
            rxErrorHandler = ClientModule.proRxErrorHandler(application, globalConfigModule.provideResponseErrorListener());
        }
        return rxErrorHandler;
    }

    @Override
    public synchronized ImageLoader imageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(globalConfigModule.provideImageLoaderStrategy());
        }
        return imageLoader;
    }

    @Override
    public synchronized Gson gson() {
        if (gson == null) {
            gson = AppModule.provideGson(application, globalConfigModule.provideGsonConfiguration());
        }
        return gson;
    }

    @Override
    public synchronized File cacheFile() {
        if (cacheFile == null) {
            cacheFile = globalConfigModule.provideCacheFile(application);
        }
        return cacheFile;
    }

    /**
     * This stub keeps the OkHttpClient private. MVPArms' AppComponent exposes it as
     * okHttpClient().
     */
    private synchronized OkHttpClient okHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = ClientModule.provideClient(application, globalConfigModule.provideOkhttpConfiguration());
        }
        return okHttpClient;
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = ClientModule.provideRetrofit(globalConfigModule.provideBaseUrl(), okHttpClient(), gson());
        }
        return retrofit;
    }

    /**
     * Unlike MVPArms, where the RxCache is built with the RxCache configuration from the
     * GlobalConfigModule and a cache directory, this stub builds it from nothing the module holds.
     */
    private synchronized RxCache rxCache() {
        if (rxCache == null) {
            rxCache = ClientModule.provideRxCache();
        }
        return rxCache;
    }

    public static final class Builder {
        private Application application;
        private GlobalConfigModule globalConfigModule;

        private Builder() {
        }

        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
            this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
            return this;
        }

        public AppComponent build() {
            Preconditions.checkState(application != null, Application.class.getCanonicalName() + " must be set");
            Preconditions.checkState(globalConfigModule != null, GlobalConfigModule.class.getCanonicalName() + " must be set");
            return new DaggerAppComponent(this);
        }
    }
}
