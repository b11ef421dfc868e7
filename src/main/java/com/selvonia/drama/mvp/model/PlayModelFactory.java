package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a PlayModel per request. Only providers are stored, never a model, so each call yields a
 * separate instance.
 */
public final class PlayModelFactory implements a.a.b<PlayModel> {
  private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
  private final javax.a.a_2<com.google.gson.e> gsonProvider;
  private final javax.a.a_2<Application> applicationProvider;

  public PlayModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static PlayModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    return new PlayModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Providers are read at call time. Argument order must match PlayModel's constructor.
   */
  public PlayModel createModel() {
    return new PlayModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
  }

  @Override
  public Object b() {
    return createModel();
  }
}
