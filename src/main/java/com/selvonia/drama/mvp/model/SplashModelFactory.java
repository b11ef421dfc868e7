/*
 * Creates SplashModel objects on request for Dagger from a repository manager, a Gson instance and
 * the Application, each drawn through a stored Provider.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashModelFactory implements Factory<SplashModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public SplashModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Returns a new factory around the given providers; callers may use it instead of the public
     * constructor.
     */
    public static SplashModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new SplashModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Each call constructs a separate SplashModel, passing the provider values in the order the
     * SplashModel constructor takes them.
     */
    public SplashModel createModel() {
        return new SplashModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public SplashModel get() {
        return createModel();
    }
}
