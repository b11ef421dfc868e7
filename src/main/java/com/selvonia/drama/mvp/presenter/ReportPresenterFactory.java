/*
 * Resolves six providers captured at construction and passes their values by position to the
 * ReportPresenter constructor in the order model, view, error handler, application, image loader,
 * app manager. create forwards to the constructor and get to newInstance, so each route ends in
 * the same single constructor call.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.FormContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link ReportPresenter} instances from the injected providers. Nothing is cached here: each
 * get() resolves every provider and constructs a new presenter.
 */
public final class ReportPresenterFactory implements Factory<ReportPresenter> {
    /**
     * Final and set in the constructor. Whether FormContract.Model and View2 instances are reused
     * across presenters depends on these providers' scope.
     */
    private final Provider<FormContract.Model> modelProvider;
    private final Provider<FormContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Stores providers without null checks, so a null one fails only when newInstance runs.
     */
    public ReportPresenterFactory(Provider<FormContract.Model> modelProvider, Provider<FormContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static ReportPresenterFactory create(Provider<FormContract.Model> modelProvider, Provider<FormContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new ReportPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public ReportPresenter newInstance() {
        // Provider calls run left to right. An exception from the application provider means
        // model, view and error handler were already resolved, the last two are skipped, and the
        // exception leaves get.
        return new ReportPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    @Override
    public ReportPresenter get() {
        return newInstance();
    }
}
