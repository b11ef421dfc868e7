/*
 * Provides SkillDetailsModel objects for dependency injection from a repository manager, a Gson
 * instance and the Application. The providers are kept as passed in. get forwards to createModel,
 * which fetches one value from each provider at that moment and constructs a new
 * SkillDetailsModel, so this class keeps no model between calls.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class SkillDetailsModelFactory implements dagger.internal.Factory<SkillDetailsModel> {
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    public SkillDetailsModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static alternative to the constructor, taking and forwarding the same three providers.
     */
    public static SkillDetailsModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        return new SkillDetailsModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Dependency lookup is deferred to this point, once per model requested.
     */
    public SkillDetailsModel createModel() {
        return new SkillDetailsModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public SkillDetailsModel get() {
        return createModel();
    }
}
