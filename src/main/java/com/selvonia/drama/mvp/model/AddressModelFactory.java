/*
 * Builds AddressModel instances for Dagger from three injected providers: a repository manager, a
 * Gson instance and the Application. The providers are stored at construction and only read when a
 * model is requested, so every get call resolves all three afresh and returns a new AddressModel.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class AddressModelFactory implements dagger.internal.Factory<AddressModel> {
  /**
   * Kept unresolved here; its get is called once per model created.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public AddressModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static AddressModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new AddressModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Argument order must match the AddressModel constructor: repository manager, Gson, Application.
   */
  public AddressModel createModel() {
    return new AddressModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public AddressModel get() {
    return createModel();
  }
}
