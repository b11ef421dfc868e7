package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Three providers are stored and only read when a model is requested.
 */
public final class VisitorRecordModelFactory implements b<VisitorRecordModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public VisitorRecordModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static VisitorRecordModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new VisitorRecordModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Argument order follows the fields: appManagerProvider, gsonProvider, applicationProvider.
     */
    public VisitorRecordModel createModel() {
        return new VisitorRecordModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public VisitorRecordModel b() {
        return createModel();
    }
}
