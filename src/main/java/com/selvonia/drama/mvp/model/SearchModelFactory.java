/*
 * Creates SearchModel objects on request for Dagger. The constructor stores three providers, for
 * the repository manager, Gson and the Application. get runs createModel, which pulls a value from
 * each and returns a new SearchModel, never one kept from an earlier call.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class SearchModelFactory implements dagger.internal.Factory<SearchModel> {
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public SearchModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Forwards to the constructor with the same providers in the same order.
   */
  public static SearchModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new SearchModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Each call makes three provider lookups, so their cost is paid once per model built.
   */
  public SearchModel createModel() {
    return new SearchModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public SearchModel get() {
    return createModel();
  }
}
