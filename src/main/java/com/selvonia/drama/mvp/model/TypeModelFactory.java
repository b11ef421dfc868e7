/*
 * Supplies TypeModel objects to Dagger, constructing each from a repository manager, a Gson
 * instance and the Application obtained through stored providers.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TypeModelFactory implements Factory<TypeModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public TypeModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static creator that wraps the providers in a new factory without resolving any of them.
     */
    public static TypeModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new TypeModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Every call resolves all three providers and builds a distinct TypeModel; exceptions from a
     * provider pass straight to the caller.
     */
    public TypeModel createModel() {
        return new TypeModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public TypeModel get() {
        return createModel();
    }
}
