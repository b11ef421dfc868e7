/*
 * Supplies CountryNumberModel objects through Dagger's Factory interface, wiring each one with a
 * repository manager, a Gson instance and the Application taken from injected providers.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The providers are final and set once in the constructor, so the same sources back every model
 * this factory makes.
 */
public final class CountryNumberModelFactory implements Factory<CountryNumberModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CountryNumberModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static CountryNumberModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new CountryNumberModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Calls get() on all three providers and constructs a new CountryNumberModel from them in that
     * order.
     */
    public CountryNumberModel createModel() {
        return new CountryNumberModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public CountryNumberModel get() {
        return createModel();
    }
}
