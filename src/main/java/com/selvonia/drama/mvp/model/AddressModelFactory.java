package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds an AddressModel per request. Only providers are stored, never a model, so each call
 * yields a separate instance.
 */
public final class AddressModelFactory implements a.a.b<AddressModel> {
  private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
  private final javax.a.a_2<com.google.gson.e> gsonProvider;
  private final javax.a.a_2<Application> applicationProvider;

  public AddressModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static AddressModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Application> applicationProvider) {
    return new AddressModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Providers are read at call time. Argument order must match AddressModel's constructor.
   */
  public AddressModel createModel() {
    return new AddressModel(repositoryManagerProvider.b(), gsonProvider.b(), applicationProvider.b());
  }

  @Override
  public Object b() {
    return createModel();
  }
}
