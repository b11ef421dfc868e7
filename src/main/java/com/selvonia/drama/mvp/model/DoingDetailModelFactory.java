package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Stores three providers without calling them; each is read once per createModel call.
 */
public final class DoingDetailModelFactory implements b<DoingDetailModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public DoingDetailModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static DoingDetailModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new DoingDetailModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Every call constructs a new DoingDetailModel; nothing is cached.
     */
    public DoingDetailModel createModel() {
        return new DoingDetailModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public DoingDetailModel b() {
        return createModel();
    }
}
