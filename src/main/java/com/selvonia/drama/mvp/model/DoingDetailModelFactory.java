/*
 * Provides DoingDetailModel objects to Dagger by storing providers for the repository manager,
 * Gson and the Application and resolving them at each request.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The three provider references never change after construction, and every model is created
 * through createModel.
 */
public final class DoingDetailModelFactory implements Factory<DoingDetailModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public DoingDetailModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static DoingDetailModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new DoingDetailModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * The provider values are passed by position as repository manager, Gson, Application,
     * matching the DoingDetailModel constructor's parameter order.
     */
    public DoingDetailModel createModel() {
        return new DoingDetailModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public DoingDetailModel get() {
        return createModel();
    }
}
