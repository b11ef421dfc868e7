/*
 * Builds UserModel objects for Dagger from a single repository manager provider, resolving it each
 * time a model is requested.
 */
package com.selvonia.drama.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserModelFactory implements Factory<UserModel> {
    private final Provider<IRepositoryManager> appManagerProvider;

    public UserModelFactory(Provider<IRepositoryManager> appManagerProvider) {
        this.appManagerProvider = appManagerProvider;
    }

    public static UserModelFactory create(Provider<IRepositoryManager> appManagerProvider) {
        return new UserModelFactory(appManagerProvider);
    }

    /**
     * Unlike the other factories here, only the repository manager is passed; a new UserModel is
     * constructed per call.
     */
    public UserModel createModel() {
        return new UserModel(appManagerProvider.get());
    }

    @Override
    public UserModel get() {
        return createModel();
    }
}
