/*
 * Supplies PostSelectModel instances to Dagger. Providers for the repository manager, Gson and the
 * Application are captured at construction. Every get forwards to createModel, which resolves them
 * at that moment and passes them to a new PostSelectModel, so this class reuses nothing across
 * calls.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class PostSelectModelFactory implements dagger.internal.Factory<PostSelectModel> {
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public PostSelectModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Equivalent to the constructor: a static alternative taking the same three providers in the
   * same order.
   */
  public static PostSelectModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new PostSelectModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public PostSelectModel createModel() {
    return new PostSelectModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Returns whatever createModel builds, one new instance per call.
   */
  @Override
  public PostSelectModel get() {
    return createModel();
  }
}
