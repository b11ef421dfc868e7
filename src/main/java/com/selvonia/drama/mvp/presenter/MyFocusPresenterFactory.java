/*
 * Hands out MyFocusPresenter objects to the injection graph, joining a MyAttentionContract model
 * and View2 view with the shared RxErrorHandler, Application, ImageLoader and AppManager. The
 * factory keeps the six providers in final fields. get() delegates to newInstance(), which asks
 * each provider for one value and calls the presenter constructor with them in the order the
 * fields are declared.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MyAttentionContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link MyFocusPresenter} instances from the injected providers. Nothing is cached here: each
 * get() resolves every provider and constructs a new presenter.
 */
public final class MyFocusPresenterFactory implements Factory<MyFocusPresenter> {
    private final Provider<MyAttentionContract.Model> modelProvider;
    /**
     * The view provider is typed to MyAttentionContract.View2, so only a binding of that interface
     * satisfies this factory.
     */
    private final Provider<MyAttentionContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Stores references only. A null provider is not rejected here and throws NullPointerException
     * the first time newInstance() runs.
     */
    public MyFocusPresenterFactory(Provider<MyAttentionContract.Model> modelProvider, Provider<MyAttentionContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MyFocusPresenterFactory create(Provider<MyAttentionContract.Model> modelProvider, Provider<MyAttentionContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new MyFocusPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Makes one get() call per provider per invocation, in the order model, view, error handler,
     * application, image loader, app manager.
     */
    public MyFocusPresenter newInstance() {
        return new MyFocusPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    @Override
    public MyFocusPresenter get() {
        return newInstance();
    }
}
