/*
 * Creates MemberCenterPresenter objects for dependency injection, wiring a MemberContract model
 * and view together with the shared RxErrorHandler, Application, ImageLoader and AppManager.
 * Construction only stores the six providers. Nothing is resolved until get() or newInstance()
 * runs; then each provider is queried once and its value is passed straight into the presenter
 * constructor.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MemberContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link MemberCenterPresenter} instances from the injected providers. Nothing is cached here: each
 * get() resolves every provider and constructs a new presenter.
 */
public final class MemberCenterPresenterFactory implements Factory<MemberCenterPresenter> {
    private final Provider<MemberContract.MemberModel> modelProvider;
    private final Provider<MemberContract.MemberView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    /**
     * Stores the providers without validating them, so null is accepted here and fails later, when
     * newInstance() calls get() on it.
     */
    public MemberCenterPresenterFactory(Provider<MemberContract.MemberModel> modelProvider, Provider<MemberContract.MemberView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Static entry point that takes the same six parameters in the same order. It adds no behavior
     * beyond calling the constructor.
     */
    public static MemberCenterPresenterFactory create(Provider<MemberContract.MemberModel> modelProvider, Provider<MemberContract.MemberView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new MemberCenterPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public MemberCenterPresenter newInstance() {
        return new MemberCenterPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Dagger's Factory extends Provider, so this is the method the graph invokes. It forwards to
     * newInstance(), which keeps both paths identical.
     */
    @Override
    public MemberCenterPresenter get() {
        return newInstance();
    }
}
