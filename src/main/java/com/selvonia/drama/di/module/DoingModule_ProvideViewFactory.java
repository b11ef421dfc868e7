/*
 * Dagger provider for DoingListContract.DoingListView, backed by the view stored in DoingModule.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns DoingModule's stored view, so every get() gives the same instance.
 */
public final class DoingModule_ProvideViewFactory implements Factory<DoingListContract.DoingListView> {
  private final DoingModule module;

  public DoingModule_ProvideViewFactory(DoingModule module) {
    this.module = module;
  }

  /**
   * Same result as the constructor. It only captures the module, so nothing is read from it until
   * get().
   */
  public static DoingModule_ProvideViewFactory create(DoingModule module) {
    return new DoingModule_ProvideViewFactory(module);
  }

  @Override
  public DoingListContract.DoingListView get() {
    return provideView();
  }

  public DoingListContract.DoingListView provideView() {
    // If DoingModule was constructed with null, this throws NullPointerException on every call
    // rather than returning null.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
