package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a NoticeDetailModel per request. Only the three providers are stored, never a model, so
 * no instance is shared between callers.
 */
public final class NoticeDetailModelFactory implements a.a.b<NoticeDetailModel> {
    private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
    private final javax.a.a_2<com.google.gson.e> gsonProvider;
    private final javax.a.a_2<Application> applicationProvider;

    public NoticeDetailModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static NoticeDetailModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        return new NoticeDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Providers are read here at call time, not in the constructor. Argument order must match
     * NoticeDetailModel's constructor.
     */
    public NoticeDetailModel createModel() {
        return new NoticeDetailModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public Object b() {
        return createModel();
    }
}
