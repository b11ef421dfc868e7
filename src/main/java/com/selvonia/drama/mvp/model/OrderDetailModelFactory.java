/*
 * Gives Dagger a way to build OrderDetailModel from three dependencies: the repository manager,
 * Gson and the Application. The providers arrive through the constructor or create and are only
 * read inside createModel. get calls createModel for every request, so this class shares no
 * instance between requests.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class OrderDetailModelFactory implements dagger.internal.Factory<OrderDetailModel> {
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    public OrderDetailModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Same result as calling the constructor with the same three providers.
     */
    public static OrderDetailModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        return new OrderDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Resolving the providers here rather than in the constructor defers each dependency until a
     * model is actually needed.
     */
    public OrderDetailModel createModel() {
        return new OrderDetailModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public OrderDetailModel get() {
        return createModel();
    }
}
