/*
 * Dagger provider exposing DoingOrderListModule's view as DoingPageContract.DoingPageView.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns DoingOrderListModule's stored view, so every get() gives the same instance.
 */
public final class DoingOrderListModule_ProvideViewFactory implements Factory<DoingPageContract.DoingPageView> {
  /**
   * Kept as a reference and read on each get(). The module has no setter, so the view seen never
   * changes after the module is built.
   */
  private final DoingOrderListModule module;

  public DoingOrderListModule_ProvideViewFactory(DoingOrderListModule module) {
    this.module = module;
  }

  public static DoingOrderListModule_ProvideViewFactory create(DoingOrderListModule module) {
    return new DoingOrderListModule_ProvideViewFactory(module);
  }

  @Override
  public DoingPageContract.DoingPageView get() {
    return provideView();
  }

  public DoingPageContract.DoingPageView provideView() {
    // Throws NullPointerException with this message if the module was constructed with a null
    // view.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
