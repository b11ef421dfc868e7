/*
 * Creates VisitorRecordModel objects for dependency injection, holding providers for the
 * repository manager, Gson and the Application rather than their values.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Final class with only final provider fields, so its behaviour is fixed once it is constructed.
 */
public final class VisitorRecordModelFactory implements Factory<VisitorRecordModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public VisitorRecordModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static VisitorRecordModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new VisitorRecordModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Queries each provider once and passes the results (repository manager, then Gson, then
     * Application) to a new VisitorRecordModel.
     */
    public VisitorRecordModel createModel() {
        return new VisitorRecordModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public VisitorRecordModel get() {
        return createModel();
    }
}
