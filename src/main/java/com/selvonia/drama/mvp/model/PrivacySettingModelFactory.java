/*
 * Produces PrivacySettingModel objects for Dagger from three injected providers covering the
 * repository manager, Gson and the Application. The constructor only stores them. createModel,
 * which get calls on every request, reads each provider once and constructs a distinct model.
 * Whether the dependencies are shared depends on the providers themselves.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class PrivacySettingModelFactory implements dagger.internal.Factory<PrivacySettingModel> {
  /**
   * Final reference fixed at construction and read on every createModel call.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public PrivacySettingModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static PrivacySettingModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new PrivacySettingModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Argument order mirrors PrivacySettingModel's constructor and must change along with it.
   */
  public PrivacySettingModel createModel() {
    return new PrivacySettingModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public PrivacySettingModel get() {
    return createModel();
  }
}
