/*
 * Produces TopicModel objects for dependency injection by resolving providers for the repository
 * manager, Gson and the Application on each request.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * All three providers are final and set once, so every TopicModel from this factory draws on the
 * same sources.
 */
public final class TopicModelFactory implements Factory<TopicModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public TopicModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static TopicModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new TopicModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Returns a new TopicModel per call, with arguments in repository manager, Gson, Application
     * order.
     */
    public TopicModel createModel() {
        return new TopicModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public TopicModel get() {
        return createModel();
    }
}
