/*
 * Builds StartPagePresenter objects by asking six stored providers for values each time one is
 * needed. Neither the constructor nor create resolves any dependency; that happens only in
 * newInstance. With no cached presenter, each get() returns a separate instance.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.BlankContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link StartPagePresenter} instances from the injected providers.
 */
public final class StartPagePresenterFactory implements Factory<StartPagePresenter> {
    /**
     * These providers are final and not checked for null, so a null one is only noticed when
     * newInstance dereferences it.
     */
    private final Provider<BlankContract.Model> modelProvider;
    private final Provider<BlankContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public StartPagePresenterFactory(Provider<BlankContract.Model> modelProvider, Provider<BlankContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Produces the same factory as the constructor, with the arguments passed through unchanged.
     */
    public static StartPagePresenterFactory create(Provider<BlankContract.Model> modelProvider, Provider<BlankContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new StartPagePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public StartPagePresenter newInstance() {
        // The six provider calls are made left to right, model first and app manager last; the
        // first exception halts the rest and no presenter is built.
        return new StartPagePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Provider entry point that delegates directly to newInstance.
     */
    @Override
    public StartPagePresenter get() {
        return newInstance();
    }
}
