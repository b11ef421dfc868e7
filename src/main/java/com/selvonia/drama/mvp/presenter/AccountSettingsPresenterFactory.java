/*
 * Supplies AccountSettingsPresenter objects by holding six providers and querying all of them each
 * time a presenter is requested. The constructor and create only store the providers; nothing is
 * fetched until get() or newInstance() runs. No presenter is kept here, so every request builds a
 * new one from whatever each provider returns at that moment.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.AuthorizedContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link AccountSettingsPresenter} instances from the injected providers.
 */
public final class AccountSettingsPresenterFactory implements Factory<AccountSettingsPresenter> {
    /**
     * All six providers are fixed at construction and never null-checked, so a null provider only
     * surfaces as a NullPointerException when newInstance calls it.
     */
    private final Provider<AuthorizedContract.Model> modelProvider;
    private final Provider<AuthorizedContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public AccountSettingsPresenterFactory(Provider<AuthorizedContract.Model> modelProvider, Provider<AuthorizedContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Equivalent to the constructor with the same arguments in the same order.
     */
    public static AccountSettingsPresenterFactory create(Provider<AuthorizedContract.Model> modelProvider, Provider<AuthorizedContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new AccountSettingsPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public AccountSettingsPresenter newInstance() {
        // Arguments are evaluated left to right, so the model provider is asked first and the app
        // manager provider last; if one get() throws, the later providers are not called and no
        // presenter is built.
        return new AccountSettingsPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Factory extends Provider, so this is the entry point the graph uses; it simply delegates to
     * newInstance.
     */
    @Override
    public AccountSettingsPresenter get() {
        return newInstance();
    }
}
