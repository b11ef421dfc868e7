package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a NoticeModel per request. Only providers are stored, never a model, so each call yields
 * a separate instance.
 */
public final class NoticeModelFactory implements a.a.b<NoticeModel> {
    private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
    private final javax.a.a_2<com.google.gson.e> gsonProvider;
    private final javax.a.a_2<Application> applicationProvider;

    public NoticeModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static NoticeModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        return new NoticeModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Providers are read at call time, not at construction. Argument order must match
     * NoticeModel's constructor.
     */
    public NoticeModel createModel() {
        return new NoticeModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public Object b() {
        return createModel();
    }
}
