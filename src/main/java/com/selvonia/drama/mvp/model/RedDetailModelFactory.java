package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a RedDetailModel per request. Only providers are stored, never a model, so each call
 * yields a separate instance.
 */
public final class RedDetailModelFactory implements a.a.b<RedDetailModel> {
  private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
  private final javax.a.a_2<com.google.gson.e> gsonProvider;
  private final javax.a.a_2<Application> applicationProvider;

  public RedDetailModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static RedDetailModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    return new RedDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Providers are read at call time. Argument order must match RedDetailModel's constructor.
   */
  public RedDetailModel createModel() {
    return new RedDetailModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
  }

  @Override
  public Object b() {
    return createModel();
  }
}
