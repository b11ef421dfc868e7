/*
 * Produces MyCertificationModel objects on demand from three stored Providers, giving the model
 * its repository manager, Gson and Application without the caller constructing them.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The three final fields are set once in the constructor and only read in get, so one factory can
 * serve any number of get calls.
 */
public final class MyCertificationModel_Factory implements Factory<MyCertificationModel> {
  private final Provider<IRepositoryManager> mRepositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyCertificationModel_Factory(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mRepositoryManagerProvider = mRepositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a newly constructed model each time rather than a shared one.
   */
  @Override
  public MyCertificationModel get() {
    return new MyCertificationModel(
        mRepositoryManagerProvider.get(), mGsonProvider.get(), mApplicationProvider.get());
  }

  public static MyCertificationModel_Factory create(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyCertificationModel_Factory(
        mRepositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }
}
