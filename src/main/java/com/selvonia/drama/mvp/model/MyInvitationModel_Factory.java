/*
 * Factory that defers creation of MyInvitationModel until get is called, then assembles it from
 * one value of each of its three Providers.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyInvitationModel_Factory implements Factory<MyInvitationModel> {
  private final Provider<IRepositoryManager> mRepositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  /**
   * Stores the Providers as given; none of them is invoked during construction.
   */
  public MyInvitationModel_Factory(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mRepositoryManagerProvider = mRepositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Argument order matches the model constructor: repository manager, Gson, Application; each call
   * returns a distinct model.
   */
  @Override
  public MyInvitationModel get() {
    return new MyInvitationModel(
        mRepositoryManagerProvider.get(), mGsonProvider.get(), mApplicationProvider.get());
  }

  /**
   * Same effect as the constructor, offered as a static method.
   */
  public static MyInvitationModel_Factory create(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyInvitationModel_Factory(
        mRepositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }
}
