package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * The providers are final and set only at construction, so one factory always draws on the same
 * three sources.
 */
public final class CountryNumberModelFactory implements b<CountryNumberModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public CountryNumberModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static CountryNumberModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new CountryNumberModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Builds a new CountryNumberModel on each call.
     */
    public CountryNumberModel createModel() {
        return new CountryNumberModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public CountryNumberModel b() {
        return createModel();
    }
}
