/*
 * Dagger provider returning DoingMoveListModule's view as DoingSearchContract.DoingSearchView.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns DoingMoveListModule's stored view, so every get() gives the same instance.
 */
public final class DoingMoveListModule_ProvideViewFactory implements Factory<DoingSearchContract.DoingSearchView> {
  /**
   * The module is queried on each get(). Its view field has no setter, so every call sees the
   * value given to the module's constructor.
   */
  private final DoingMoveListModule module;

  public DoingMoveListModule_ProvideViewFactory(DoingMoveListModule module) {
    this.module = module;
  }

  public static DoingMoveListModule_ProvideViewFactory create(DoingMoveListModule module) {
    return new DoingMoveListModule_ProvideViewFactory(module);
  }

  @Override
  public DoingSearchContract.DoingSearchView get() {
    return provideView();
  }

  public DoingSearchContract.DoingSearchView provideView() {
    // A null view given to the module surfaces here as NullPointerException with this message, on
    // the first get().
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
