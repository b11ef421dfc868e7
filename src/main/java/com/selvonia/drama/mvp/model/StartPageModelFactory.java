/*
 * Dagger factory for StartPageModel: it stores providers for the repository manager, Gson and the
 * Application and turns them into a new model whenever one is requested.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StartPageModelFactory implements Factory<StartPageModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public StartPageModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static StartPageModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new StartPageModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * The providers are read at call time, not stored as values, so each model gets whatever the
     * providers return at that moment.
     */
    public StartPageModel createModel() {
        return new StartPageModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Factory contract method, identical in result to createModel.
     */
    @Override
    public StartPageModel get() {
        return createModel();
    }
}
