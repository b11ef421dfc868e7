/*
 * Supplies NoticeDetailModel objects to Dagger by combining a repository manager, a Gson instance
 * and the Application, each drawn from its own provider. Nothing is cached. The providers are held
 * as given, and each get delegates to createModel, which resolves all three and constructs a fresh
 * model.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class NoticeDetailModelFactory implements dagger.internal.Factory<NoticeDetailModel> {
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    public NoticeDetailModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static NoticeDetailModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        return new NoticeDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Each call asks every provider once, so any reuse of the dependencies depends on how those
     * providers behave.
     */
    public NoticeDetailModel createModel() {
        return new NoticeDetailModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public NoticeDetailModel get() {
        return createModel();
    }
}
