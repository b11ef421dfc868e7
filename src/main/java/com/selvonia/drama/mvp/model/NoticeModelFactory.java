/*
 * Creates NoticeModel instances on demand for Dagger. Its three providers, for the repository
 * manager, Gson and the Application, are captured by the constructor or by create. They stay
 * untouched until get runs; createModel then pulls one value from each and passes them to a new
 * NoticeModel.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class NoticeModelFactory implements dagger.internal.Factory<NoticeModel> {
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    public NoticeModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static NoticeModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        return new NoticeModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Returns a new model per call, and the factory keeps no reference to what it returns.
     */
    public NoticeModel createModel() {
        return new NoticeModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public NoticeModel get() {
        return createModel();
    }
}
