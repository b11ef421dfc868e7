/*
 * Supplies PersonalModel instances to Dagger. The constructor stores three providers, for the
 * repository manager, Gson and the Application. Each request through get runs createModel, which
 * fetches one value from each provider and passes them to a freshly built PersonalModel.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class PersonalModelFactory implements dagger.internal.Factory<PersonalModel> {
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    public PersonalModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static factory method with the same parameters and effect as the public constructor.
     */
    public static PersonalModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        return new PersonalModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Makes three provider lookups per call; the factory holds no state beyond the providers
     * themselves.
     */
    public PersonalModel createModel() {
        return new PersonalModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public PersonalModel get() {
        return createModel();
    }
}
