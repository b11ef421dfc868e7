package com.selvonia.drama.mvp.model;

import android.app.Application;

/**
 * Builds a RegisteredModel per request. Unlike its siblings, it takes no Gson provider.
 */
public final class RegisteredModelFactory implements a.a.b<RegisteredModel> {
  private final javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider;
  private final javax.a.a_2<Application> applicationProvider;

  public RegisteredModelFactory(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static RegisteredModelFactory create(javax.a.a_2<com.jess.arms.integration.f> repositoryManagerProvider, javax.a.a_2<Application> applicationProvider) {
    return new RegisteredModelFactory(repositoryManagerProvider, applicationProvider);
  }

  /**
   * Only two arguments, in this order, matching RegisteredModel's constructor. Providers are read
   * at call time.
   */
  public RegisteredModel createModel() {
    return new RegisteredModel(repositoryManagerProvider.b(), applicationProvider.b());
  }

  @Override
  public Object b() {
    return createModel();
  }
}
