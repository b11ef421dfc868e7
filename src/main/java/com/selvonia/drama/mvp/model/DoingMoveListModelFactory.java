package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * The providers are final and read lazily, so every model from this factory uses the same three
 * sources.
 */
public final class DoingMoveListModelFactory implements b<DoingMoveListModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public DoingMoveListModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static DoingMoveListModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new DoingMoveListModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Each call builds a separate DoingMoveListModel.
     */
    public DoingMoveListModel createModel() {
        return new DoingMoveListModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public DoingMoveListModel b() {
        return createModel();
    }
}
