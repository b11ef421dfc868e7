/*
 * Assembles MyCertificationPresenter objects for dependency injection from an EmptyContract model
 * and view plus the shared RxErrorHandler, Application, ImageLoader and AppManager. A factory
 * instance holds only the six providers, set once at construction. Every call to get() or
 * newInstance() turns them into values and constructs the presenter, so the factory has no state
 * that changes after creation.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.EmptyContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link MyCertificationPresenter} instances from the injected providers. Nothing is cached here: each
 * get() resolves every provider and constructs a new presenter.
 */
public final class MyCertificationPresenterFactory implements Factory<MyCertificationPresenter> {
    /**
     * The model and view providers are typed as EmptyContract.EmptyModel and
     * EmptyContract.EmptyView, so bindings for those two interfaces must exist for this factory to
     * be usable.
     */
    private final Provider<EmptyContract.EmptyModel> modelProvider;
    private final Provider<EmptyContract.EmptyView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public MyCertificationPresenterFactory(Provider<EmptyContract.EmptyModel> modelProvider, Provider<EmptyContract.EmptyView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MyCertificationPresenterFactory create(Provider<EmptyContract.EmptyModel> modelProvider, Provider<EmptyContract.EmptyView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new MyCertificationPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Arguments are resolved left to right, starting with the model. An exception from any
     * provider propagates out of this method before the presenter constructor runs.
     */
    public MyCertificationPresenter newInstance() {
        return new MyCertificationPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    @Override
    public MyCertificationPresenter get() {
        return newInstance();
    }
}
