/*
 * Supplies AccountSettingsModel instances for dependency injection: the factory keeps three
 * Providers and, on each get call, pulls one value from each and passes them to the model
 * constructor in the order repository manager, Gson, Application.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSettingsModel_Factory implements Factory<AccountSettingsModel> {
  private final Provider<IRepositoryManager> mRepositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AccountSettingsModel_Factory(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mRepositoryManagerProvider = mRepositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Builds a new model on every call and holds no reference to it; whether the three arguments are
   * shared instances depends only on the Providers passed in.
   */
  @Override
  public AccountSettingsModel get() {
    return new AccountSettingsModel(
        mRepositoryManagerProvider.get(),
        mGsonProvider.get(),
        mApplicationProvider.get());
  }

  public static AccountSettingsModel_Factory create(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AccountSettingsModel_Factory(
        mRepositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }
}
