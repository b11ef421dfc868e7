package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoticeTypeContract;
import com.jess.arms.http.imageloader.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link TypePresenter} instances from the injected providers.
 */
public final class TypePresenterFactory implements b<TypePresenter> {
    private final a_2<NoticeTypeContract.Model> modelProvider;
    private final a_2<NoticeTypeContract.View2> viewProvider;
    private final a_2<RxErrorHandler> errorHandlerProvider;
    private final a_2<Application> applicationProvider;
    private final a_2<c> imageLoaderProvider;
    private final a_2<com.jess.arms.integration.c> appManagerProvider;

    public TypePresenterFactory(a_2<NoticeTypeContract.Model> modelProvider, a_2<NoticeTypeContract.View2> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static TypePresenterFactory create(a_2<NoticeTypeContract.Model> modelProvider, a_2<NoticeTypeContract.View2> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        return new TypePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public TypePresenter newInstance() {
        return new TypePresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
    }

    @Override
    public Object b() {
        return newInstance();
    }
}
