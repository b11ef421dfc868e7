/*
 * Reads the view held in CancelOrderModule on every get(), so callers all receive the instance the
 * module was built with.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MapPostContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CancelOrderViewFactory implements Factory<MapPostContract.MapPostView> {
  private final CancelOrderModule module;

  public CancelOrderViewFactory(CancelOrderModule module) {
    this.module = module;
  }

  public static CancelOrderViewFactory create(CancelOrderModule module) {
    return new CancelOrderViewFactory(module);
  }

  @Override
  public MapPostContract.MapPostView get() {
    return provideView();
  }

  /**
   * A module created with a null view causes NullPointerException here instead of a null result.
   */
  public MapPostContract.MapPostView provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
