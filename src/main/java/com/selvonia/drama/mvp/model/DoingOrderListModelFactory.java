package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.e;
import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * create is a static shorthand for the constructor; neither calls the providers.
 */
public final class DoingOrderListModelFactory implements b<DoingOrderListModel> {
    private final a_2<f> appManagerProvider;
    private final a_2<e> gsonProvider;
    private final a_2<Application> applicationProvider;

    public DoingOrderListModelFactory(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static DoingOrderListModelFactory create(a_2<f> appManagerProvider, a_2<e> gsonProvider, a_2<Application> applicationProvider) {
        return new DoingOrderListModelFactory(appManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Asks each provider for a value on every call and returns a new DoingOrderListModel built
     * from them in field order.
     */
    public DoingOrderListModel createModel() {
        return new DoingOrderListModel(appManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
    }

    @Override
    public DoingOrderListModel b() {
        return createModel();
    }
}
