/*
 * Creates TopicPresenter objects from six stored providers, each queried on every request. The
 * constructor and the static create method store the providers only, leaving all lookups to
 * newInstance. Nothing is cached, so each get() call yields a new presenter.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.TopicContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link TopicPresenter} instances from the injected providers.
 */
public final class TopicPresenterFactory implements Factory<TopicPresenter> {
    /**
     * Set once in the constructor without null checks; a null provider causes a
     * NullPointerException only when a presenter is built.
     */
    private final Provider<TopicContract.Model> modelProvider;
    private final Provider<TopicContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public TopicPresenterFactory(Provider<TopicContract.Model> modelProvider, Provider<TopicContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Same result as calling the constructor with these arguments in this order.
     */
    public static TopicPresenterFactory create(Provider<TopicContract.Model> modelProvider, Provider<TopicContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new TopicPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public TopicPresenter newInstance() {
        // Arguments are evaluated left to right, so the model provider is called first; an
        // exception from any provider skips those after it and no presenter is returned.
        return new TopicPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Reached through the Provider interface that Factory extends; returns whatever newInstance
     * builds.
     */
    @Override
    public TopicPresenter get() {
        return newInstance();
    }
}
