package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a RetrievePasswordModel per request. Only providers are stored, never a model, so each
 * call yields a separate instance.
 */
public final class RetrievePasswordModelFactory implements a.a.b<RetrievePasswordModel> {
  private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
  private final javax.a.a_2<com.google.gson.e> gsonProvider;
  private final javax.a.a_2<Application> applicationProvider;

  public RetrievePasswordModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static RetrievePasswordModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    return new RetrievePasswordModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Providers are read at call time, not at construction. Argument order must match
   * RetrievePasswordModel's constructor.
   */
  public RetrievePasswordModel createModel() {
    return new RetrievePasswordModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
  }

  @Override
  public Object b() {
    return createModel();
  }
}
