/*
 * Builds PayModel instances for Dagger out of a repository manager, a Gson instance and the
 * Application. The three providers are only stored when the factory is made. Each get call goes
 * through createModel, which reads every provider and constructs a new PayModel with the values in
 * that order.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class PayModelFactory implements dagger.internal.Factory<PayModel> {
    /**
     * Not read until createModel runs, so constructing the factory asks nothing of this provider.
     */
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    public PayModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static PayModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        return new PayModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public PayModel createModel() {
        return new PayModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Delegates entirely to createModel, so get never returns a cached model.
     */
    @Override
    public PayModel get() {
        return createModel();
    }
}
