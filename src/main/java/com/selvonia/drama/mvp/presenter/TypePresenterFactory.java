/*
 * Hands out TypePresenter objects by calling six stored providers whenever a presenter is
 * requested. Creating the factory, directly or through create, only records the providers. Since
 * this class keeps no presenter, each get() constructs a new one from the values the providers
 * return at that moment.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoticeTypeContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link TypePresenter} instances from the injected providers.
 */
public final class TypePresenterFactory implements Factory<TypePresenter> {
    /**
     * Final fields assigned once; none is checked for null, so a null provider fails only inside
     * newInstance.
     */
    private final Provider<NoticeTypeContract.Model> modelProvider;
    private final Provider<NoticeTypeContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public TypePresenterFactory(Provider<NoticeTypeContract.Model> modelProvider, Provider<NoticeTypeContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Equivalent to the constructor, keeping the provider order.
     */
    public static TypePresenterFactory create(Provider<NoticeTypeContract.Model> modelProvider, Provider<NoticeTypeContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new TypePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public TypePresenter newInstance() {
        // Provider calls run in argument order, model to app manager; if one throws, later
        // providers are not asked and no presenter is produced.
        return new TypePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Because Factory extends Provider, lookups for TypePresenter come here and are forwarded to
     * newInstance.
     */
    @Override
    public TypePresenter get() {
        return newInstance();
    }
}
