package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a PostSelectModel per request. Only providers are stored, never a model, so each call
 * yields a separate instance.
 */
public final class PostSelectModelFactory implements a.a.b<PostSelectModel> {
  private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
  private final javax.a.a_2<com.google.gson.e> gsonProvider;
  private final javax.a.a_2<Application> applicationProvider;

  public PostSelectModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static PostSelectModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    return new PostSelectModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Providers are read at call time. Argument order must match PostSelectModel's constructor.
   */
  public PostSelectModel createModel() {
    return new PostSelectModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
  }

  @Override
  public Object b() {
    return createModel();
  }
}
