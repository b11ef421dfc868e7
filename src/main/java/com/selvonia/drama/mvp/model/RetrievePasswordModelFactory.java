/*
 * Builds RetrievePasswordModel objects for dependency injection from three providers: repository
 * manager, Gson and Application. The constructor captures them and leaves them unresolved.
 * createModel, which get calls every time, obtains one value from each and constructs a new model,
 * so this class holds no model state between calls.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class RetrievePasswordModelFactory implements dagger.internal.Factory<RetrievePasswordModel> {
  /**
   * One of three final provider references, assigned only in the constructor.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public RetrievePasswordModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static RetrievePasswordModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new RetrievePasswordModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Dependencies are looked up here, once per model, rather than when the factory is created.
   */
  public RetrievePasswordModel createModel() {
    return new RetrievePasswordModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public RetrievePasswordModel get() {
    return createModel();
  }
}
