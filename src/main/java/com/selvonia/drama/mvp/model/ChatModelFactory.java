package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * The three providers are consulted lazily, once per ChatModel built.
 */
public final class ChatModelFactory implements b<ChatModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public ChatModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ChatModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new ChatModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Returns a new ChatModel every time; a caller that needs one shared instance has to keep it
     * itself.
     */
    public ChatModel createModel() {
        return new ChatModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public ChatModel b() {
        return createModel();
    }
}
