/*
 * Produces AddressPresenter objects from six stored providers, pulling a fresh value from each
 * provider whenever a presenter is requested. The static create method and the constructor only
 * record the providers. Since this class caches nothing, two calls to get() give two distinct
 * presenters, and whether they share a model or view depends only on the providers.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.CityListContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link AddressPresenter} instances from the injected providers.
 */
public final class AddressPresenterFactory implements Factory<AddressPresenter> {
    /**
     * These fields are assigned once and not checked for null; a missing provider fails only
     * later, inside newInstance.
     */
    private final Provider<CityListContract.Model> modelProvider;
    private final Provider<CityListContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public AddressPresenterFactory(Provider<CityListContract.Model> modelProvider, Provider<CityListContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Builds the factory exactly as the constructor does, keeping the provider order.
     */
    public static AddressPresenterFactory create(Provider<CityListContract.Model> modelProvider, Provider<CityListContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new AddressPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public AddressPresenter newInstance() {
        // The presenter constructor takes model, view, error handler, application, image loader
        // and app manager in that order; the providers are called left to right, and an exception
        // from any one stops the rest.
        return new AddressPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Delegates to newInstance, so get() and newInstance() behave the same.
     */
    @Override
    public AddressPresenter get() {
        return newInstance();
    }
}
