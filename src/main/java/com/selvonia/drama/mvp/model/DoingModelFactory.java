/*
 * Produces DoingModel objects for dependency injection, combining a repository manager, a Gson
 * instance and the Application supplied through stored providers.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DoingModelFactory implements Factory<DoingModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public DoingModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static DoingModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new DoingModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * A fresh DoingModel is created per call, and each provider is queried once per call, three
     * lookups in all.
     */
    public DoingModel createModel() {
        return new DoingModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Dagger invokes this method; it adds nothing beyond calling createModel.
     */
    @Override
    public DoingModel get() {
        return createModel();
    }
}
