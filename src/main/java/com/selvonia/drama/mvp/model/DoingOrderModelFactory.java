/*
 * Builds DoingOrderModel objects for Dagger from three injected providers: a repository manager, a
 * Gson instance and the Application. The static create method stores the providers once. Each
 * later get call resolves all three and passes them to the model constructor in that order.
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
public final class DoingOrderModelFactory implements Factory<DoingOrderModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DoingOrderModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  // Constructs a new model on every call. Whether the three dependencies are shared between models
  // depends only on how the supplied providers are scoped.
  @Override
  public DoingOrderModel get() {
    return new DoingOrderModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static DoingOrderModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DoingOrderModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
