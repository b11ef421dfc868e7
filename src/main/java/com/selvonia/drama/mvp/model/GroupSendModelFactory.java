/*
 * Dagger factory for GroupSendModel. It holds providers for the repository manager, Gson and the
 * Application. create is a static shortcut to the constructor, and get turns the providers into a
 * new model.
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
public final class GroupSendModelFactory implements Factory<GroupSendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public GroupSendModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  // Every call returns a new model built from freshly resolved providers. Whether the dependencies
  // are singletons is decided by the providers handed to this factory.
  @Override
  public GroupSendModel get() {
    return new GroupSendModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static GroupSendModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new GroupSendModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
