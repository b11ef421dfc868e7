/*
 * Supplies UserPresenter objects from five stored providers, querying each of them on every
 * request. Unlike the image-loader factories, this one passes no image loader, and the app manager
 * comes before the application in both its parameters and the presenter constructor call. Nothing
 * is cached, so each get() builds a new presenter.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.UserListContract;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link UserPresenter} instances from the injected providers.
 */
public final class UserPresenterFactory implements Factory<UserPresenter> {
    /**
     * Assigned once by the constructor and not null-checked; a null provider fails with a
     * NullPointerException only in newInstance.
     */
    private final Provider<UserListContract.UserListModel> modelProvider;
    private final Provider<UserListContract.UserListView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<AppManager> appManagerProvider;
    private final Provider<Application> applicationProvider;

    public UserPresenterFactory(Provider<UserListContract.UserListModel> modelProvider, Provider<UserListContract.UserListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.appManagerProvider = appManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Builds the factory exactly as the constructor does; note the app manager provider precedes
     * the application provider here.
     */
    public static UserPresenterFactory create(Provider<UserListContract.UserListModel> modelProvider, Provider<UserListContract.UserListView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<AppManager> appManagerProvider, Provider<Application> applicationProvider) {
        return new UserPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, appManagerProvider, applicationProvider);
    }

    public UserPresenter newInstance() {
        // The five get() calls run left to right, from the model provider to the application
        // provider; if one throws, the rest are skipped.
        return new UserPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), appManagerProvider.get(), applicationProvider.get());
    }

    /**
     * Provider entry point that delegates to newInstance.
     */
    @Override
    public UserPresenter get() {
        return newInstance();
    }
}
