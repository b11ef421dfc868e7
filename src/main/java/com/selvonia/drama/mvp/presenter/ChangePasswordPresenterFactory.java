/*
 * Builds ChangePasswordPresenter objects by asking six stored providers for their values on every
 * request. Creating the factory, through the constructor or create, only records the providers, so
 * dependencies are resolved lazily inside newInstance. This class holds no presenter between
 * calls, so each get() returns a new instance whose collaborators are whatever the providers
 * supply at that moment.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoResultContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link ChangePasswordPresenter} instances from the injected providers.
 */
public final class ChangePasswordPresenterFactory implements Factory<ChangePasswordPresenter> {
    /**
     * Each provider is assigned once and never null-checked; a null provider goes unnoticed until
     * newInstance dereferences it.
     */
    private final Provider<NoResultContract.NoResultModel> modelProvider;
    private final Provider<NoResultContract.NoResultView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public ChangePasswordPresenterFactory(Provider<NoResultContract.NoResultModel> modelProvider, Provider<NoResultContract.NoResultView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Produces the same factory the constructor would, with the arguments in the same order.
     */
    public static ChangePasswordPresenterFactory create(Provider<NoResultContract.NoResultModel> modelProvider, Provider<NoResultContract.NoResultView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new ChangePasswordPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public ChangePasswordPresenter newInstance() {
        // Evaluation runs left to right across these six provider calls; the first one to throw
        // ends the call, the providers after it are not asked, and no presenter results.
        return new ChangePasswordPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Forwards to newInstance, so calling get() and calling newInstance() give the same kind of
     * result.
     */
    @Override
    public ChangePasswordPresenter get() {
        return newInstance();
    }
}
