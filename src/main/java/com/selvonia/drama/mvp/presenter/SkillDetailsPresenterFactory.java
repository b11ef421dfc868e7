/*
 * Produces SkillDetailsPresenter objects from six stored providers, pulling a value from each on
 * every request. Construction, direct or via create, records the providers and resolves nothing.
 * Because the class caches nothing, each get() builds a new presenter, and whether two presenters
 * share collaborators depends only on what the providers return.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.SkillDetailContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link SkillDetailsPresenter} instances from the injected providers.
 */
public final class SkillDetailsPresenterFactory implements Factory<SkillDetailsPresenter> {
    /**
     * Final fields set by the constructor; none is validated, so a null provider only fails once
     * newInstance calls it.
     */
    private final Provider<SkillDetailContract.Model> modelProvider;
    private final Provider<SkillDetailContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public SkillDetailsPresenterFactory(Provider<SkillDetailContract.Model> modelProvider, Provider<SkillDetailContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Returns a factory identical to one built with the constructor and the same arguments.
     */
    public static SkillDetailsPresenterFactory create(Provider<SkillDetailContract.Model> modelProvider, Provider<SkillDetailContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new SkillDetailsPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public SkillDetailsPresenter newInstance() {
        // Java evaluates these arguments in order, so providers are asked from the model to the
        // app manager; the first exception stops the sequence and no presenter is created.
        return new SkillDetailsPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * Called through the Provider interface that Factory extends, and forwards to newInstance.
     */
    @Override
    public SkillDetailsPresenter get() {
        return newInstance();
    }
}
