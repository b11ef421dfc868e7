/*
 * Provides ReservationModel instances to Dagger. It stores providers for the repository manager,
 * Gson and the Application when built. On each get call it runs createModel, which resolves all
 * three at that time and constructs a new ReservationModel from them in repository, Gson,
 * Application order.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class ReservationModelFactory implements dagger.internal.Factory<ReservationModel> {
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public ReservationModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static equivalent of the constructor, forwarding its three providers unchanged.
   */
  public static ReservationModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new ReservationModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public ReservationModel createModel() {
    return new ReservationModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Because get delegates to createModel, both always return a fresh model.
   */
  @Override
  public ReservationModel get() {
    return createModel();
  }
}
