/*
 * Builds RedDetailModel instances for Dagger using a repository manager, a Gson instance and the
 * Application. The providers are held until a model is requested. get delegates to createModel,
 * which pulls a value from each provider and returns a new RedDetailModel per call.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class RedDetailModelFactory implements dagger.internal.Factory<RedDetailModel> {
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public RedDetailModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Convenience static constructor that adds no checks and simply forwards the three providers.
   */
  public static RedDetailModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new RedDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Because resolution happens here, a provider that throws does so only when a model is
   * requested, not when the factory is built.
   */
  public RedDetailModel createModel() {
    return new RedDetailModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public RedDetailModel get() {
    return createModel();
  }
}
