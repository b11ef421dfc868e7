package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Providers are kept as references and not called here, so a provider that fails shows up in
 * createModel, not at construction.
 */
public final class StartPageModelFactory implements b<StartPageModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public StartPageModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static StartPageModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new StartPageModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Every call returns a distinct StartPageModel instance.
     */
    public StartPageModel createModel() {
        return new StartPageModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public StartPageModel b() {
        return createModel();
    }
}
