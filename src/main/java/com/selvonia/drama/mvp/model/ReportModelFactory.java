/*
 * Makes ReportModel objects available to Dagger from a repository manager, Gson and the
 * Application. Construction just records the three providers. Each get call runs createModel,
 * which resolves them on the spot and returns a separate ReportModel instance.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

public final class ReportModelFactory implements dagger.internal.Factory<ReportModel> {
  /**
   * Held for the factory's lifetime and read once per created model.
   */
  private final javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;
  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
  private final javax.inject.Provider<Application> applicationProvider;

  public ReportModelFactory(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static ReportModelFactory create(javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Application> applicationProvider) {
    return new ReportModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Nothing is cached, so two consecutive calls produce two different ReportModel objects.
   */
  public ReportModel createModel() {
    return new ReportModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  @Override
  public ReportModel get() {
    return createModel();
  }
}
