package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * create is a static shorthand for the constructor; both only store the providers.
 */
public final class ArtistModelFactory implements b<ArtistModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public ArtistModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ArtistModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new ArtistModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Each call yields a new ArtistModel built from what each provider returns at that moment.
     */
    public ArtistModel createModel() {
        return new ArtistModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public ArtistModel b() {
        return createModel();
    }
}
