/*
 * Hands out CancelOrderPresenter objects built from six stored providers, each queried on every
 * request. The constructor and the static create method only store the providers, so no dependency
 * is resolved until get() or newInstance() runs. Nothing is cached here; each request constructs a
 * new presenter.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MapPostContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link CancelOrderPresenter} instances from the injected providers.
 */
public final class CancelOrderPresenterFactory implements Factory<CancelOrderPresenter> {
    /**
     * The providers are final and set once; none is checked for null, so a null one causes a
     * NullPointerException only when newInstance runs.
     */
    private final Provider<MapPostContract.MapPostModel> modelProvider;
    private final Provider<MapPostContract.MapPostView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public CancelOrderPresenterFactory(Provider<MapPostContract.MapPostModel> modelProvider, Provider<MapPostContract.MapPostView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Equivalent to the constructor, with the providers passed through in the same order.
     */
    public static CancelOrderPresenterFactory create(Provider<MapPostContract.MapPostModel> modelProvider, Provider<MapPostContract.MapPostView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new CancelOrderPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public CancelOrderPresenter newInstance() {
        // The providers are called in argument order, model first and app manager last; if any
        // get() throws, later providers are not called and no presenter is returned.
        return new CancelOrderPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Reached through the Provider interface that Factory extends; it calls newInstance and
     * returns its result unchanged.
     */
    @Override
    public CancelOrderPresenter get() {
        return newInstance();
    }
}
