/*
 * Creates PlayModel objects for dependency injection from a repository manager, a Gson instance
 * and the Application. The factory only keeps the three providers. createModel, reached through
 * get, resolves them each time and returns a new PlayModel.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class PlayModelFactory implements dagger.internal.Factory<PlayModel> {
  /**
   * Set once in the constructor and shared by all models this factory creates.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public PlayModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static PlayModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new PlayModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public PlayModel createModel() {
    // The values are handed over by position: repository manager, then Gson, then Application.
    return new PlayModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public PlayModel get() {
    return createModel();
  }
}
