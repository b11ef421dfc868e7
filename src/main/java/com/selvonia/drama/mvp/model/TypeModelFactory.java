package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * Nothing is checked at construction; a null provider only fails when createModel first calls it.
 */
public final class TypeModelFactory implements b<TypeModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public TypeModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static TypeModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new TypeModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * A new TypeModel per call; instances are not cached here.
     */
    public TypeModel createModel() {
        return new TypeModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public TypeModel b() {
        return createModel();
    }
}
