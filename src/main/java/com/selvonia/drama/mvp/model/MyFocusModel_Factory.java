/*
 * Builds MyFocusModel for the injection graph: Providers for the repository manager, Gson and
 * Application are captured at construction and consulted each time a model is requested.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFocusModel_Factory implements Factory<MyFocusModel> {
  private final Provider<IRepositoryManager> mRepositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyFocusModel_Factory(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mRepositoryManagerProvider = mRepositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * A new MyFocusModel comes back from every call; any sharing of the underlying repository
   * manager, Gson or Application is decided by the Providers.
   */
  @Override
  public MyFocusModel get() {
    return new MyFocusModel(
        mRepositoryManagerProvider.get(), mGsonProvider.get(), mApplicationProvider.get());
  }

  /**
   * Static entry point that wraps the Providers in a new factory without resolving them.
   */
  public static MyFocusModel_Factory create(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyFocusModel_Factory(
        mRepositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }
}
