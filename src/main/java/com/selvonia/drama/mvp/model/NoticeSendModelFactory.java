package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a NoticeSendModel per request. Only providers are kept, never a model, so no instance is
 * reused between calls.
 */
public final class NoticeSendModelFactory implements a.a.b<NoticeSendModel> {
    private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
    private final javax.a.a_2<com.google.gson.e> gsonProvider;
    private final javax.a.a_2<Application> applicationProvider;

    public NoticeSendModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static NoticeSendModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        return new NoticeSendModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Providers are read at call time, not in the constructor. Argument order must match
     * NoticeSendModel's constructor.
     */
    public NoticeSendModel createModel() {
        return new NoticeSendModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public Object b() {
        return createModel();
    }
}
