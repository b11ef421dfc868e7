/*
 * Injection factory for MsgNewFriendsModel: the constructor or create captures three Providers,
 * and each later get resolves them and builds the model.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgNewFriendsModel_Factory implements Factory<MsgNewFriendsModel> {
  private final Provider<IRepositoryManager> mRepositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MsgNewFriendsModel_Factory(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mRepositoryManagerProvider = mRepositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Resolves the Providers in argument order (repository manager, then Gson, then Application) on
   * every call, so each caller receives its own model instance.
   */
  @Override
  public MsgNewFriendsModel get() {
    return new MsgNewFriendsModel(
        mRepositoryManagerProvider.get(), mGsonProvider.get(), mApplicationProvider.get());
  }

  /**
   * Returns a new factory over the given Providers; it performs no validation, so a null Provider
   * only surfaces when get dereferences it.
   */
  public static MsgNewFriendsModel_Factory create(
      Provider<IRepositoryManager> mRepositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MsgNewFriendsModel_Factory(
        mRepositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }
}
