package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Construction stores three provider references and calls none of them.
 */
public final class ChangePasswordModelFactory implements b<ChangePasswordModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public ChangePasswordModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ChangePasswordModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new ChangePasswordModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Each call asks all three providers for a value and passes them to a new ChangePasswordModel,
     * in field order.
     */
    public ChangePasswordModel createModel() {
        return new ChangePasswordModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public ChangePasswordModel b() {
        return createModel();
    }
}
