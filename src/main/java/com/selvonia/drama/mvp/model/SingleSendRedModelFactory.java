/*
 * Supplies SingleSendRedModel objects to Dagger. The providers for the repository manager, Gson
 * and the Application are stored when the factory is created. Each get call passes through
 * createModel, which reads every provider once and builds a separate SingleSendRedModel from the
 * results.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class SingleSendRedModelFactory implements dagger.internal.Factory<SingleSendRedModel> {
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public SingleSendRedModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Same effect as the public constructor; the providers are not validated.
   */
  public static SingleSendRedModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new SingleSendRedModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * No instance is remembered, so consecutive calls return different models.
   */
  public SingleSendRedModel createModel() {
    return new SingleSendRedModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public SingleSendRedModel get() {
    return createModel();
  }
}
