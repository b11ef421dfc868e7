/*
 * Creates DynLocationModel objects for the Dagger graph. The factory holds three providers, for
 * the repository manager, Gson and the Application, and resolves them lazily. Nothing is built
 * until get is called.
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
public final class DynLocationModelFactory implements Factory<DynLocationModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DynLocationModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  // Returns a newly constructed model each time. The three providers are queried in constructor
  // order: repository manager, then Gson, then Application.
  @Override
  public DynLocationModel get() {
    return new DynLocationModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static DynLocationModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DynLocationModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
