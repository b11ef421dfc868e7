package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds an OrderDetailModel per request. Only providers are stored, never a model, so every call
 * gets a separate instance.
 */
public final class OrderDetailModelFactory implements a.a.b<OrderDetailModel> {
    private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
    private final javax.a.a_2<com.google.gson.e> gsonProvider;
    private final javax.a.a_2<Application> applicationProvider;

    public OrderDetailModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static OrderDetailModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
        return new OrderDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Providers are read at call time, not in the constructor. Argument order must match
     * OrderDetailModel's constructor.
     */
    public OrderDetailModel createModel() {
        return new OrderDetailModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public Object b() {
        return createModel();
    }
}
