/*
 * Produces ChatModel objects on demand for Dagger, holding providers for the repository manager,
 * Gson and the Application instead of the values themselves.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatModelFactory implements Factory<ChatModel> {
    private final Provider<IRepositoryManager> appManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public ChatModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ChatModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new ChatModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * The three provider lookups happen here rather than in the constructor, so a factory can be
     * built before its dependencies are ready.
     */
    public ChatModel createModel() {
        return new ChatModel(appManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * Factory contract method; it returns exactly what createModel returns.
     */
    @Override
    public ChatModel get() {
        return createModel();
    }
}
