/*
 * Produces VisitorRecordPresenter objects by querying six stored providers every time a presenter
 * is requested. The constructor and create only store the providers, so no model, view or other
 * dependency is obtained until newInstance runs. This class retains no presenter, so each get()
 * returns a separate instance whose collaborators are whatever the providers currently supply.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.FriendsPageContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link VisitorRecordPresenter} instances from the injected providers.
 */
public final class VisitorRecordPresenterFactory implements Factory<VisitorRecordPresenter> {
    /**
     * Final fields set once and not validated; a null provider goes unnoticed until newInstance
     * calls it and raises a NullPointerException.
     */
    private final Provider<FriendsPageContract.FriendsPageModel> modelProvider;
    private final Provider<FriendsPageContract.FriendsPageView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public VisitorRecordPresenterFactory(Provider<FriendsPageContract.FriendsPageModel> modelProvider, Provider<FriendsPageContract.FriendsPageView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Equivalent to calling the constructor with the same providers in the same order.
     */
    public static VisitorRecordPresenterFactory create(Provider<FriendsPageContract.FriendsPageModel> modelProvider, Provider<FriendsPageContract.FriendsPageView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new VisitorRecordPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public VisitorRecordPresenter newInstance() {
        // Java evaluates these provider calls left to right, model first and app manager last; the
        // first one to throw ends the call, the later providers are not asked, and no presenter is
        // built.
        return new VisitorRecordPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Factory extends Provider, so lookups arrive here and are passed straight to newInstance.
     */
    @Override
    public VisitorRecordPresenter get() {
        return newInstance();
    }
}
