/*
 * Builds MsgNewFriendsPresenter objects on demand for the injection graph, combining a
 * NewFriendsContract model and view with the shared RxErrorHandler, Application, ImageLoader and
 * AppManager. The six providers arrive through the constructor or create() and stay fixed. get()
 * and newInstance() share one path, which reads each provider once per call and forwards the
 * values, in declaration order, to the presenter constructor.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NewFriendsContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link MsgNewFriendsPresenter} instances from the injected providers. Nothing is cached here: each
 * get() resolves every provider and constructs a new presenter.
 */
public final class MsgNewFriendsPresenterFactory implements Factory<MsgNewFriendsPresenter> {
    private final Provider<NewFriendsContract.NewFriendsModel> modelProvider;
    private final Provider<NewFriendsContract.NewFriendsView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Plain field assignment with no checks and no side effects, so constructing the factory
     * triggers no provider work.
     */
    public MsgNewFriendsPresenterFactory(Provider<NewFriendsContract.NewFriendsModel> modelProvider, Provider<NewFriendsContract.NewFriendsView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MsgNewFriendsPresenterFactory create(Provider<NewFriendsContract.NewFriendsModel> modelProvider, Provider<NewFriendsContract.NewFriendsView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new MsgNewFriendsPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Whether two calls share a model or view depends only on how those providers are scoped. This
     * method asks each provider anew every time.
     */
    public MsgNewFriendsPresenter newInstance() {
        return new MsgNewFriendsPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * This is the entry point used through Dagger's Provider interface, and it simply returns
     * newInstance().
     */
    @Override
    public MsgNewFriendsPresenter get() {
        return newInstance();
    }
}
