package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PlainContract;
import com.jess.arms.http.imageloader.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link ChatPresenter} instances from the injected providers.
 */
public final class ChatPresenterFactory implements b<ChatPresenter> {
    private final a_2<PlainContract.PlainModel> modelProvider;
    private final a_2<PlainContract.PlainView> viewProvider;
    private final a_2<RxErrorHandler> errorHandlerProvider;
    private final a_2<Application> applicationProvider;
    private final a_2<c> imageLoaderProvider;
    private final a_2<com.jess.arms.integration.c> appManagerProvider;

    public ChatPresenterFactory(a_2<PlainContract.PlainModel> modelProvider, a_2<PlainContract.PlainView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static ChatPresenterFactory create(a_2<PlainContract.PlainModel> modelProvider, a_2<PlainContract.PlainView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        return new ChatPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public ChatPresenter newInstance() {
        return new ChatPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
    }

    @Override
    public Object b() {
        return newInstance();
    }
}
