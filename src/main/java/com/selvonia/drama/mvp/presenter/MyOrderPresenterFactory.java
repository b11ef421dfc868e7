/*
 * Creates MyOrderPresenter objects for dependency injection from a MyOrderContract model and view
 * plus the shared RxErrorHandler, Application, ImageLoader and AppManager. The factory's only
 * state is the six providers given at construction. get() forwards to newInstance(), which
 * resolves each provider once per call and passes the values positionally to the presenter
 * constructor.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MyOrderContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link MyOrderPresenter} instances from the injected providers. Nothing is cached here: each
 * get() resolves every provider and constructs a new presenter.
 */
public final class MyOrderPresenterFactory implements Factory<MyOrderPresenter> {
    private final Provider<MyOrderContract.Model> modelProvider;
    /**
     * Typed to MyOrderContract.View. The presenter receives whatever this provider returns as its
     * second constructor argument.
     */
    private final Provider<MyOrderContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public MyOrderPresenterFactory(Provider<MyOrderContract.Model> modelProvider, Provider<MyOrderContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Static shortcut that takes the same parameters in the same order as the constructor. It
     * resolves no provider itself.
     */
    public static MyOrderPresenterFactory create(Provider<MyOrderContract.Model> modelProvider, Provider<MyOrderContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new MyOrderPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * If any provider throws, the exception leaves this method before the presenter constructor
     * runs, and providers later in the argument list are never asked.
     */
    public MyOrderPresenter newInstance() {
        return new MyOrderPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    @Override
    public MyOrderPresenter get() {
        return newInstance();
    }
}
