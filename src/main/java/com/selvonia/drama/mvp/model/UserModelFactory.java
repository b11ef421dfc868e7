package com.selvonia.drama.mvp.model;

import com.jess.arms.integration.f;

import a.a.b;
import javax.a.a_2;

/**
 * UserModel is built from the appManagerProvider value alone, requested again on every call.
 */
public final class UserModelFactory implements b<UserModel> {
    private final a_2<f> appManagerProvider;

    public UserModelFactory(a_2<f> appManagerProvider) {
        this.appManagerProvider = appManagerProvider;
    }

    public static UserModelFactory create(a_2<f> appManagerProvider) {
        return new UserModelFactory(appManagerProvider);
    }

    public UserModel createModel() {
        return new UserModel(appManagerProvider.b());
    }

    @Override
    public UserModel b() {
        return createModel();
    }
}
