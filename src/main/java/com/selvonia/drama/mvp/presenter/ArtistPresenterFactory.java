/*
 * Creates ArtistPresenter objects from six stored providers, asking each provider for a value
 * every time a presenter is needed. Construction, whether direct or through create, only records
 * the providers, so no model, view or other dependency is obtained up front. Each get() call
 * returns a new presenter rather than a reused one.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.ArtistTypeContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link ArtistPresenter} instances from the injected providers.
 */
public final class ArtistPresenterFactory implements Factory<ArtistPresenter> {
    /**
     * Set once by the constructor and never reassigned; none is null-checked, so a null provider
     * shows up as a NullPointerException only when a presenter is built.
     */
    private final Provider<ArtistTypeContract.ArtistTypeModel> modelProvider;
    private final Provider<ArtistTypeContract.ArtistTypeView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public ArtistPresenterFactory(Provider<ArtistTypeContract.ArtistTypeModel> modelProvider, Provider<ArtistTypeContract.ArtistTypeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Same effect as calling the constructor with these arguments in this order.
     */
    public static ArtistPresenterFactory create(Provider<ArtistTypeContract.ArtistTypeModel> modelProvider, Provider<ArtistTypeContract.ArtistTypeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new ArtistPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public ArtistPresenter newInstance() {
        // Providers are queried left to right, from the model to the app manager; if one throws,
        // the remaining providers are skipped and no presenter is returned.
        return new ArtistPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Factory extends Provider, so dependency lookups arrive here and are passed to newInstance.
     */
    @Override
    public ArtistPresenter get() {
        return newInstance();
    }
}
