/*
 * Supplies SearchLocationModel instances to Dagger using a repository manager, a Gson instance and
 * the Application. The factory keeps only their providers. Every get forwards to createModel,
 * which reads each provider at call time and builds a distinct SearchLocationModel.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class SearchLocationModelFactory implements dagger.internal.Factory<SearchLocationModel> {
  /**
   * Stored as given; its get is deferred until a model is requested.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public SearchLocationModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static alternative to the constructor with identical parameters and result.
   */
  public static SearchLocationModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new SearchLocationModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Arguments go by position: repository manager first, Gson second, Application third, matching
   * the model's constructor.
   */
  public SearchLocationModel createModel() {
    return new SearchLocationModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public SearchLocationModel get() {
    return createModel();
  }
}
