/*
 * Dagger Factory that creates MemberCenterModel objects from three injected Providers, which it
 * stores once and never replaces; get is the only place they are read.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberCenterModel_Factory implements Factory<MemberCenterModel> {
  private final Provider<IRepositoryManager> mRepositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MemberCenterModel_Factory(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mRepositoryManagerProvider = mRepositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call fetches a fresh value from each Provider and constructs a separate
   * MemberCenterModel, passing repository manager, Gson and Application in that order.
   */
  @Override
  public MemberCenterModel get() {
    return new MemberCenterModel(
        mRepositoryManagerProvider.get(), mGsonProvider.get(), mApplicationProvider.get());
  }

  /**
   * Static alternative to the constructor; it wraps the same three Providers without calling any
   * of them.
   */
  public static MemberCenterModel_Factory create(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MemberCenterModel_Factory(
        mRepositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }
}
