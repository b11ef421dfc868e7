package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a SkillDetailsModel per request. Only providers are stored, never a model, so each call
 * yields a separate instance.
 */
public final class SkillDetailsModelFactory implements a.a.b<SkillDetailsModel> {
    private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
    private final javax.a.a_2<com.google.gson.e> gsonProvider;
    private final javax.a.a_2<Application> applicationProvider;

    public SkillDetailsModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SkillDetailsModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        return new SkillDetailsModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Providers are read at call time, not in the constructor. Argument order must match
     * SkillDetailsModel's constructor.
     */
    public SkillDetailsModel createModel() {
        return new SkillDetailsModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public Object b() {
        return createModel();
    }
}
