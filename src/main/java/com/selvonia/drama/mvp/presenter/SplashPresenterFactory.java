/*
 * Supplies SplashPresenter objects by querying six stored providers whenever a presenter is
 * requested. The constructor and create only record the providers, so no model, view or other
 * dependency is fetched up front. Every call to get() constructs a new presenter, since nothing is
 * kept between calls.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.OpenScreenAdContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link SplashPresenter} instances from the injected providers.
 */
public final class SplashPresenterFactory implements Factory<SplashPresenter> {
    /**
     * Assigned once, never reassigned and not null-checked; a null provider fails with a
     * NullPointerException only in newInstance.
     */
    private final Provider<OpenScreenAdContract.Model> modelProvider;
    private final Provider<OpenScreenAdContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public SplashPresenterFactory(Provider<OpenScreenAdContract.Model> modelProvider, Provider<OpenScreenAdContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Equivalent to calling the constructor with the same providers in the same order.
     */
    public static SplashPresenterFactory create(Provider<OpenScreenAdContract.Model> modelProvider, Provider<OpenScreenAdContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new SplashPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public SplashPresenter newInstance() {
        // The provider calls run left to right, starting with the model provider; if any throws,
        // the remaining providers are not called and no presenter is produced.
        return new SplashPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Factory extends Provider, so this is where lookups arrive; it returns newInstance().
     */
    @Override
    public SplashPresenter get() {
        return newInstance();
    }
}
