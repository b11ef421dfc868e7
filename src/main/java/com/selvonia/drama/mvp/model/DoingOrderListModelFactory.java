/*
 * Supplies DoingOrderListModel objects through Dagger, each wired with a repository manager, a
 * Gson instance and the Application obtained from providers held by the factory.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Declared final and holding only final fields, so a factory instance carries no changing state
 * between model requests.
 */
public final class DoingOrderListModelFactory implements Factory<DoingOrderListModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public DoingOrderListModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static DoingOrderListModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new DoingOrderListModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Resolves the three providers and returns a new DoingOrderListModel; a null provider fails
     * here with a NullPointerException, not when the factory is constructed.
     */
    public DoingOrderListModel createModel() {
        return new DoingOrderListModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public DoingOrderListModel get() {
        return createModel();
    }
}
