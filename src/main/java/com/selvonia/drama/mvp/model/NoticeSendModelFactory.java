/*
 * Produces NoticeSendModel objects for dependency injection. The constructor stores providers for
 * the repository manager, Gson and the Application. get forwards to createModel, which resolves
 * each provider at call time and builds a separate model, so two get calls yield two distinct
 * instances.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class NoticeSendModelFactory implements dagger.internal.Factory<NoticeSendModel> {
    /**
     * Final and set once in the constructor; the same provider serves every later model.
     */
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    public NoticeSendModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static NoticeSendModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        return new NoticeSendModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Provider values are passed by position, following NoticeSendModel's constructor order of
     * repository manager, Gson, Application.
     */
    public NoticeSendModel createModel() {
        return new NoticeSendModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public NoticeSendModel get() {
        return createModel();
    }
}
