package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.ArtistTypeContract;
import com.jess.arms.http.imageloader.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link ArtistPresenter} instances from the injected providers.
 */
public final class ArtistPresenterFactory implements b<ArtistPresenter> {
    private final a_2<ArtistTypeContract.ArtistTypeModel> modelProvider;
    private final a_2<ArtistTypeContract.ArtistTypeView> viewProvider;
    private final a_2<RxErrorHandler> errorHandlerProvider;
    private final a_2<Application> applicationProvider;
    private final a_2<c> imageLoaderProvider;
    private final a_2<com.jess.arms.integration.c> appManagerProvider;

    public ArtistPresenterFactory(a_2<ArtistTypeContract.ArtistTypeModel> modelProvider, a_2<ArtistTypeContract.ArtistTypeView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static ArtistPresenterFactory create(a_2<ArtistTypeContract.ArtistTypeModel> modelProvider, a_2<ArtistTypeContract.ArtistTypeView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<Application> applicationProvider, a_2<c> imageLoaderProvider, a_2<com.jess.arms.integration.c> appManagerProvider) {
        return new ArtistPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public ArtistPresenter newInstance() {
        return new ArtistPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), applicationProvider.b(), imageLoaderProvider.b(), appManagerProvider.b());
    }

    @Override
    public Object b() {
        return newInstance();
    }
}
