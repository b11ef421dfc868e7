/*
 * Builds SetModel instances for Dagger from a repository manager, a Gson instance and the
 * Application. It only records the three providers. Each get delegates to createModel, which reads
 * them and constructs a new SetModel.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class SetModelFactory implements dagger.internal.Factory<SetModel> {
  /**
   * Held unresolved, so building the factory does not request this dependency.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public SetModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static SetModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new SetModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Arguments go in repository manager, Gson, Application order, and every call produces a new
   * SetModel.
   */
  public SetModel createModel() {
    return new SetModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public SetModel get() {
    return createModel();
  }
}
