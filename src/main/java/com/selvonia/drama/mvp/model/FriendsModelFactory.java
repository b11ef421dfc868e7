/*
 * Dagger factory that produces FriendsModel instances. It captures providers for the repository
 * manager, Gson and the Application through create or the constructor, and resolves them on every
 * get call.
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
public final class FriendsModelFactory implements Factory<FriendsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FriendsModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  // Builds a separate model per call. Any sharing of the injected repository manager, Gson or
  // Application comes from the providers' own scoping, not from this class.
  @Override
  public FriendsModel get() {
    return new FriendsModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static FriendsModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FriendsModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
