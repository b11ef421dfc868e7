/*
 * Creates RegisteredModel instances for Dagger from just two providers, one for the repository
 * manager and one for the Application. Each get runs createModel, which resolves both and builds a
 * new model.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class RegisteredModelFactory implements dagger.internal.Factory<RegisteredModel> {
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public RegisteredModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Takes the same two providers in the same order as the constructor.
   */
  public static RegisteredModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<Application> applicationProvider) {
    return new RegisteredModelFactory(repositoryManagerProvider, applicationProvider);
  }

  /**
   * Passes only two arguments; RegisteredModel is built here without a Gson instance.
   */
  public RegisteredModel createModel() {
    return new RegisteredModel(repositoryManagerProvider.get(), applicationProvider.get());
  }

  @Override
  public RegisteredModel get() {
    return createModel();
  }
}
