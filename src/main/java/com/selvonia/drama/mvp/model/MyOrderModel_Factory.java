/*
 * Supplies MyOrderModel objects to the injection graph by combining a repository manager, a Gson
 * instance and the Application, each drawn from its own Provider when a model is requested.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyOrderModel_Factory implements Factory<MyOrderModel> {
  private final Provider<IRepositoryManager> mRepositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyOrderModel_Factory(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mRepositoryManagerProvider = mRepositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each invocation constructs and returns a separate model; this factory keeps no reference to
   * what it returns.
   */
  @Override
  public MyOrderModel get() {
    return new MyOrderModel(
        mRepositoryManagerProvider.get(), mGsonProvider.get(), mApplicationProvider.get());
  }

  /**
   * Creates a factory over the three Providers; they are only called later, inside get.
   */
  public static MyOrderModel_Factory create(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyOrderModel_Factory(
        mRepositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }
}
