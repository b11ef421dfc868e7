package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * The fields are final, so the providers passed in at construction are used for every model built.
 */
public final class TopicModelFactory implements b<TopicModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public TopicModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static TopicModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new TopicModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Asks each provider once per call, in field order, and returns a new TopicModel.
     */
    public TopicModel createModel() {
        return new TopicModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public TopicModel b() {
        return createModel();
    }
}
