package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Holds providers, not values; a CancelOrderModel is only constructed when createModel or b()
 * runs.
 */
public final class CancelOrderModelFactory implements b<CancelOrderModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public CancelOrderModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static CancelOrderModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new CancelOrderModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    public CancelOrderModel createModel() {
        return new CancelOrderModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    /**
     * b() only delegates, so both entry points give the same result.
     */
    @Override
    public CancelOrderModel b() {
        return createModel();
    }
}
