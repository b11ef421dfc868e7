package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Providers are read on every call rather than once, so each BootPageModel gets whatever they
 * return then.
 */
public final class BootPageModelFactory implements b<BootPageModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public BootPageModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static BootPageModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new BootPageModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * No caching: two calls give two BootPageModel objects.
     */
    public BootPageModel createModel() {
        return new BootPageModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public BootPageModel b() {
        return createModel();
    }
}
