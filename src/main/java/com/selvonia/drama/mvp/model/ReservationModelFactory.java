package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a ReservationModel per request. Only providers are stored, never a model, so each call
 * yields a separate instance.
 */
public final class ReservationModelFactory implements a.a.b<ReservationModel> {
  private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
  private final javax.a.a_2<com.google.gson.e> gsonProvider;
  private final javax.a.a_2<Application> applicationProvider;

  public ReservationModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static ReservationModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    return new ReservationModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Providers are read at call time, not at construction. Argument order must match
   * ReservationModel's constructor.
   */
  public ReservationModel createModel() {
    return new ReservationModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
  }

  @Override
  public Object b() {
    return createModel();
  }
}
