/*
 * Supplies DynDetailsModel instances to Dagger. It keeps providers for the repository manager,
 * Gson and the Application, and resolves them only when a model is requested. create and the
 * constructor both just capture the three providers.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DynDetailsModelFactory implements Factory<DynDetailsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DynDetailsModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  // Each call yields a fresh model. The repository manager, Gson and Application are fetched from
  // their providers at that moment, so their lifetime follows the providers' scope.
  @Override
  public DynDetailsModel get() {
    return new DynDetailsModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static DynDetailsModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DynDetailsModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
