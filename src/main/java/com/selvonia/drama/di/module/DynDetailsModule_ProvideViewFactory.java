/*
 * Dagger provider returning DynDetailsModule's view as DynamicDetailContract.DynamicDetailView.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DynamicDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns DynDetailsModule's stored view, so every get() gives the same instance.
 */
public final class DynDetailsModule_ProvideViewFactory implements Factory<DynamicDetailContract.DynamicDetailView> {
  /**
   * Queried on every get(). DynDetailsModule has no setter for its view, so all calls see the
   * value given to its constructor.
   */
  private final DynDetailsModule module;

  public DynDetailsModule_ProvideViewFactory(DynDetailsModule module) {
    this.module = module;
  }

  public static DynDetailsModule_ProvideViewFactory create(DynDetailsModule module) {
    return new DynDetailsModule_ProvideViewFactory(module);
  }

  @Override
  public DynamicDetailContract.DynamicDetailView get() {
    return provideView();
  }

  public DynamicDetailContract.DynamicDetailView provideView() {
    // Throws NullPointerException with this message when the module holds a null view, on the
    // first and every later call.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
