/*
 * Builds ArtistModel instances for Dagger from three providers: the repository manager, a Gson
 * instance and the Application. Each createModel or get() call asks every provider for its value
 * at that moment and passes the three into a new ArtistModel.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArtistModelFactory implements Factory<ArtistModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public ArtistModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ArtistModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new ArtistModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * The arguments go in the order repository manager, Gson, Application, which must match the
     * ArtistModel constructor.
     */
    public ArtistModel createModel() {
        return new ArtistModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public ArtistModel get() {
        return createModel();
    }
}
