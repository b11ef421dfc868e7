/*
 * Produces GroupCreateModel instances for Dagger's object graph. It stores three providers, for
 * the repository manager, Gson and the Application, and calls them only when a model is requested
 * through get.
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
public final class GroupCreateModelFactory implements Factory<GroupCreateModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public GroupCreateModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  // Always constructs a new model. The dependencies passed in are whatever the three providers
  // return at call time, in the order repository manager, Gson, Application.
  @Override
  public GroupCreateModel get() {
    return new GroupCreateModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static GroupCreateModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new GroupCreateModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
