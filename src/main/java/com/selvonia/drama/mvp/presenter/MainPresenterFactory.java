/*
 * Supplies MainPresenter objects to the Dagger graph by pairing a FindContract model and view with
 * four shared collaborators: the RxErrorHandler, the Application, the ImageLoader and the
 * AppManager. The six providers are captured once, through create() or the constructor. After
 * that, every get() or newInstance() call pulls one value from each provider and hands them to the
 * presenter constructor.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.FindContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link MainPresenter} instances from the injected providers. Nothing is cached here: each
 * get() resolves every provider and constructs a new presenter.
 */
public final class MainPresenterFactory implements Factory<MainPresenter> {
    /**
     * Assigned once and never replaced. No provider is null-checked here, so a missing one shows
     * up only as a NullPointerException inside newInstance().
     */
    private final Provider<FindContract.FindModel> modelProvider;
    private final Provider<FindContract.FindView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public MainPresenterFactory(Provider<FindContract.FindModel> modelProvider, Provider<FindContract.FindView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static MainPresenterFactory create(Provider<FindContract.FindModel> modelProvider, Provider<FindContract.FindView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider) {
        return new MainPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    /**
     * Java evaluates the arguments left to right, so the model provider is asked first and the
     * AppManager provider last. If any get() throws, the later providers are skipped and no
     * presenter is built.
     */
    public MainPresenter newInstance() {
        return new MainPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    @Override
    public MainPresenter get() {
        return newInstance();
    }
}
