package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.TopicContract;
import com.jess.arms.http.imageloader.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link TopicPresenter} instances from the injected providers.
 */
public final class TopicPresenterFactory implements b<TopicPresenter> {
    private final a_2<TopicContract.Model> modelProvider;
    private final a_2<TopicContract.View2> viewProvider;
    private final a_2<RxErrorHandler> errorHandlerProvider;
    private final a_2<Application> applicationProvider;
    private final a_2<c> imageLoaderProvider;
    private final a_2<com.jess.arms.integration.c> appManagerProvider;

    public TopicPresenterFactory(a_2<TopicContract.Model> modelProvider, a_2<TopicContract.View2> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static TopicPresenterFactory create(a_2<TopicContract.Model> modelProvider, a_2<TopicContract.View2> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        return new TopicPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public TopicPresenter newInstance() {
        return new TopicPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
    }

    @Override
    public Object b() {
        return newInstance();
    }
}
