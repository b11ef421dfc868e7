/*
 * Creates SkillAddPresenter objects by calling six stored providers every time one is requested.
 * The static create method and the constructor simply keep the providers, deferring every lookup
 * to newInstance. No presenter is retained, so repeated requests produce separate presenters.
 */
package com.selvonia.drama.mvp.presenter;

import dagger.internal.Factory;

import android.app.Application;

import com.selvonia.drama.mvp.contract.TypeContract;
import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds {@link SkillAddPresenter} instances from the injected providers.
 */
public final class SkillAddPresenterFactory implements Factory<SkillAddPresenter> {
    /**
     * Stored once and not checked for null; a null provider results in a NullPointerException
     * inside newInstance, not at construction.
     */
    private final Provider<TypeContract.Model> modelProvider;
    private final Provider<TypeContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

    public SkillAddPresenterFactory(Provider<TypeContract.Model> modelProvider, Provider<TypeContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Same as invoking the constructor with these providers in this order.
     */
    public static SkillAddPresenterFactory create(Provider<TypeContract.Model> modelProvider, Provider<TypeContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider) {
        return new SkillAddPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
    }

    public SkillAddPresenter newInstance() {
        // The six get() calls run left to right, model first and app manager last; if one throws,
        // the later ones are skipped and no presenter comes back.
        return new SkillAddPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), imageLoaderProvider.get(), appManagerProvider.get());
    }

    /**
     * The Provider entry point; delegates to newInstance without adding any logic.
     */
    @Override
    public SkillAddPresenter get() {
        return newInstance();
    }
}
