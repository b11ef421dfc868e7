/*
 * Yields BootPagePresenter objects by calling six stored providers each time one is requested.
 * Neither the constructor nor create fetches anything; values are pulled only in newInstance,
 * which get() calls. Because the class keeps no presenter, repeated requests produce separate
 * presenters, each wired with the model, view, error handler, application, image loader and app
 * manager the providers return.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.BaseEmptyContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link BootPagePresenter} instances from the injected providers.
 */
public final class BootPagePresenterFactory implements Factory<BootPagePresenter> {
    /**
     * Assigned only in the constructor; a null provider is not rejected there and fails later with
     * a NullPointerException in newInstance.
     */
    private final Provider<BaseEmptyContract.BaseEmptyModel> modelProvider;
    private final Provider<BaseEmptyContract.BaseEmptyView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public BootPagePresenterFactory(Provider<BaseEmptyContract.BaseEmptyModel> modelProvider, Provider<BaseEmptyContract.BaseEmptyView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns a factory built exactly as by the constructor, with the arguments in the same order.
     */
    public static BootPagePresenterFactory create(Provider<BaseEmptyContract.BaseEmptyModel> modelProvider, Provider<BaseEmptyContract.BaseEmptyView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new BootPagePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public BootPagePresenter newInstance() {
        // Java evaluates these calls left to right, so the model provider is asked first; an
        // exception from any provider stops the rest and no presenter is made.
        return new BootPagePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * The Provider entry point, forwarding straight to newInstance.
     */
    @Override
    public BootPagePresenter get() {
        return newInstance();
    }
}
