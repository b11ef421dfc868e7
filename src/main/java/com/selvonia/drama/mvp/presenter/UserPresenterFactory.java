package com.selvonia.drama.mvp.presenter;

import a.a.b;

import android.app.Application;

import com.selvonia.drama.mvp.contract.UserListContract;
import com.jess.arms.integration.c;

import javax.a.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link UserPresenter} instances from the injected providers.
 */
public final class UserPresenterFactory implements b<UserPresenter> {
    private final a_2<UserListContract.UserListModel> modelProvider;
    private final a_2<UserListContract.UserListView> viewProvider;
    private final a_2<RxErrorHandler> errorHandlerProvider;
    private final a_2<c> appManagerProvider;
    private final a_2<Application> applicationProvider;

    public UserPresenterFactory(a_2<UserListContract.UserListModel> modelProvider, a_2<UserListContract.UserListView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<c> appManagerProvider, a_2<Application> applicationProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.appManagerProvider = appManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static UserPresenterFactory create(a_2<UserListContract.UserListModel> modelProvider, a_2<UserListContract.UserListView> viewProvider, a_2<RxErrorHandler> errorHandlerProvider, a_2<c> appManagerProvider, a_2<Application> applicationProvider) {
        return new UserPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, appManagerProvider, applicationProvider);
    }

    public UserPresenter newInstance() {
        return new UserPresenter(modelProvider.b(), viewProvider.b(), errorHandlerProvider.b(), appManagerProvider.b(), applicationProvider.b());
    }

    @Override
    public Object b() {
        return newInstance();
    }
}
