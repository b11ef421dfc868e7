/*
 * Builds CreateLocationModel objects for dependency injection from three providers (repository
 * manager, Gson and Application), resolved only when a model is requested.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CreateLocationModelFactory implements Factory<CreateLocationModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CreateLocationModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Convenience creator that forwards its three providers unchanged to the constructor.
     */
    public static CreateLocationModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new CreateLocationModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Each invocation yields a distinct CreateLocationModel; if a provider's get() throws, the
     * exception propagates and no model is returned.
     */
    public CreateLocationModel createModel() {
        return new CreateLocationModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Satisfies the Factory contract by delegating to createModel.
     */
    @Override
    public CreateLocationModel get() {
        return createModel();
    }
}
