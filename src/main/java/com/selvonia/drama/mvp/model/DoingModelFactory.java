package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Construction only keeps the providers; a failing provider shows up when a DoingModel is built.
 */
public final class DoingModelFactory implements b<DoingModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public DoingModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static DoingModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new DoingModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Returns a new DoingModel each time, with arguments in field order.
     */
    public DoingModel createModel() {
        return new DoingModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public DoingModel b() {
        return createModel();
    }
}
