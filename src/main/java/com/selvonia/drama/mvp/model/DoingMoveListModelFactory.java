/*
 * Dagger factory for DoingMoveListModel that defers construction: it keeps providers for the
 * repository manager, Gson and the Application and reads them only when a model is needed.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DoingMoveListModelFactory implements Factory<DoingMoveListModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public DoingMoveListModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static creator mirroring the constructor; it performs no lookups and no checks on the
     * providers.
     */
    public static DoingMoveListModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new DoingMoveListModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Builds a new DoingMoveListModel per call from the current provider values, in repository
     * manager, Gson, Application order.
     */
    public DoingMoveListModel createModel() {
        return new DoingMoveListModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public DoingMoveListModel get() {
        return createModel();
    }
}
