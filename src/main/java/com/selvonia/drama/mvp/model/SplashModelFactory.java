package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Stores the three providers and calls none of them; values are only requested when a model is
 * built.
 */
public final class SplashModelFactory implements b<SplashModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public SplashModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static SplashModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new SplashModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Each call builds a new SplashModel from what the providers return at that moment.
     */
    public SplashModel createModel() {
        return new SplashModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public SplashModel b() {
        return createModel();
    }
}
