/*
 * Dagger factory that produces ChangePasswordModel objects from a repository manager, a Gson
 * instance and the Application, each obtained through a stored Provider when a model is asked for.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangePasswordModelFactory implements Factory<ChangePasswordModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public ChangePasswordModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Static entry point usable in place of the constructor; it returns a new factory holding the
     * same three providers.
     */
    public static ChangePasswordModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new ChangePasswordModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Every call builds a separate ChangePasswordModel; the providers decide whether the injected
     * dependencies are shared between those models.
     */
    public ChangePasswordModel createModel() {
        return new ChangePasswordModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    @Override
    public ChangePasswordModel get() {
        return createModel();
    }
}
