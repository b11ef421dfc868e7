/*
 * Supplies ChatPresenter objects from six stored providers, each asked for a value whenever a
 * presenter is requested. The constructor and create store providers only; no dependency is
 * fetched at that point. With no caching in this class, each call to get() yields a distinct
 * presenter.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PlainContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link ChatPresenter} instances from the injected providers.
 */
public final class ChatPresenterFactory implements Factory<ChatPresenter> {
    /**
     * These six providers are final and unchecked for null, so a null entry fails only when
     * newInstance runs.
     */
    private final Provider<PlainContract.PlainModel> modelProvider;
    private final Provider<PlainContract.PlainView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public ChatPresenterFactory(Provider<PlainContract.PlainModel> modelProvider, Provider<PlainContract.PlainView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Behaves exactly like the constructor with the same arguments.
     */
    public static ChatPresenterFactory create(Provider<PlainContract.PlainModel> modelProvider, Provider<PlainContract.PlainView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new ChatPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public ChatPresenter newInstance() {
        // Providers are queried left to right, from the model provider to the app manager
        // provider; an exception from any one skips the rest and no presenter is built.
        return new ChatPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Because Factory extends Provider, lookups for ChatPresenter come through here and are passed
     * on to newInstance.
     */
    @Override
    public ChatPresenter get() {
        return newInstance();
    }
}
