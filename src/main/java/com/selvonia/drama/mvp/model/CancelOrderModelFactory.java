/*
 * Creates CancelOrderModel objects for dependency injection by combining a repository manager, a
 * Gson instance and the Application drawn from injected providers.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds providers, not values; a CancelOrderModel is only constructed when createModel or get()
 * runs.
 */
public final class CancelOrderModelFactory implements Factory<CancelOrderModel> {
    /**
     * None of the three providers may be null, because createModel calls get() on each; they are
     * assigned once and never replaced.
     */
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CancelOrderModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static CancelOrderModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new CancelOrderModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Resolves the providers in constructor order (repository manager, then Gson, then
     * Application) and wraps them in a fresh CancelOrderModel.
     */
    public CancelOrderModel createModel() {
        return new CancelOrderModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * get() only delegates, so both entry points give the same result.
     */
    @Override
    public CancelOrderModel get() {
        return createModel();
    }
}
