package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Nothing is validated here; a null provider only fails on the first createModel call.
 */
public final class CreateLocationModelFactory implements b<CreateLocationModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public CreateLocationModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static CreateLocationModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new CreateLocationModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Provider values are fetched in field order and passed straight to a new CreateLocationModel.
     */
    public CreateLocationModel createModel() {
        return new CreateLocationModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public CreateLocationModel b() {
        return createModel();
    }
}
