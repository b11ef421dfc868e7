/*
 * Gives Dagger a factory for SendDynModel built from a repository manager, Gson and the
 * Application. The constructor saves the providers, and they are resolved only inside createModel.
 * get invokes createModel for every request, yielding a fresh SendDynModel each time.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class SendDynModelFactory implements dagger.internal.Factory<SendDynModel> {
  /**
   * Final; assigned once and read on every model creation.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public SendDynModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static SendDynModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new SendDynModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The order of the provider values must follow SendDynModel's constructor signature.
   */
  public SendDynModel createModel() {
    return new SendDynModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * get adds nothing of its own; it is the Dagger-facing name for createModel.
   */
  @Override
  public SendDynModel get() {
    return createModel();
  }
}
