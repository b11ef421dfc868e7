/*
 * Produces MsgDynPresenter objects from six injected providers: a MsgDynContract.MsgDynModel2
 * model, a MsgDynView view, and the shared RxErrorHandler, Application, ImageLoader and
 * AppManager. The providers are held in final fields from construction on. Each presenter request
 * reads one value from every provider in a fixed order and then invokes the presenter constructor.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MsgDynContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link MsgDynPresenter} instances from the injected providers. Nothing is cached here: each
 * get() resolves every provider and constructs a new presenter.
 */
public final class MsgDynPresenterFactory implements Factory<MsgDynPresenter> {
    /**
     * The model provider is typed to MsgDynContract.MsgDynModel2, so the binding that feeds this
     * factory must supply that exact interface.
     */
    private final Provider<MsgDynContract.MsgDynModel2> modelProvider;
    private final Provider<MsgDynContract.MsgDynView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public MsgDynPresenterFactory(Provider<MsgDynContract.MsgDynModel2> modelProvider, Provider<MsgDynContract.MsgDynView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MsgDynPresenterFactory create(Provider<MsgDynContract.MsgDynModel2> modelProvider, Provider<MsgDynContract.MsgDynView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new MsgDynPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Values are passed positionally as model, view, error handler, application, image loader and
     * app manager, and are evaluated left to right. If one provider throws, the providers after it
     * are never asked and no presenter is returned.
     */
    public MsgDynPresenter newInstance() {
        return new MsgDynPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    @Override
    public MsgDynPresenter get() {
        return newInstance();
    }
}
