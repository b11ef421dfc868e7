/*
 * Produces ServiceMallModel instances for dependency injection. The constructor keeps providers
 * for the repository manager, Gson and the Application. createModel, reached through get, resolves
 * all three when called and returns a newly built ServiceMallModel, so each request gets its own
 * object.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class ServiceMallModelFactory implements dagger.internal.Factory<ServiceMallModel> {
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public ServiceMallModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same three providers.
   */
  public static ServiceMallModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new ServiceMallModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Resolution happens on every call, so how the providers behave decides whether dependencies are
   * shared.
   */
  public ServiceMallModel createModel() {
    return new ServiceMallModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public ServiceMallModel get() {
    return createModel();
  }
}
