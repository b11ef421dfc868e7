/*
 * Supplies BootPageModel objects to Dagger. The static create and the public constructor only
 * store the three providers, and nothing is resolved until a model is requested.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BootPageModelFactory implements Factory<BootPageModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public BootPageModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static BootPageModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new BootPageModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Each call resolves the providers again and returns a new BootPageModel, so a caller that
     * wants one shared model has to keep the result itself.
     */
    public BootPageModel createModel() {
        return new BootPageModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Dagger's Factory entry point; it only forwards to createModel.
     */
    @Override
    public BootPageModel get() {
        return createModel();
    }
}
