/*
 * Creates SkillAddModel instances for Dagger out of a repository manager, Gson and the
 * Application. The constructor saves three providers, and createModel resolves them each time it
 * runs and passes the values to a new SkillAddModel. get simply calls createModel, so every
 * request yields a distinct object.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class SkillAddModelFactory implements dagger.internal.Factory<SkillAddModel> {
    /**
     * Final provider reference, fixed in the constructor and read once per created model.
     */
    private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final javax.inject.Provider<Application> applicationProvider;

    public SkillAddModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SkillAddModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
        return new SkillAddModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * The three values are passed by position and follow SkillAddModel's constructor order.
     */
    public SkillAddModel createModel() {
        return new SkillAddModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public SkillAddModel get() {
        return createModel();
    }
}
