/*
 * Dagger provider that exposes DoingDetailModule's view as DoingDetailContract.DoingDetailView.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns DoingDetailModule's stored view, so every get() gives the same instance.
 */
public final class DoingDetailModule_ProvideViewFactory implements Factory<DoingDetailContract.DoingDetailView> {
  /**
   * Read on every get() rather than copied at construction. DoingDetailModule has no setter, so
   * the view it returns cannot change after the module is built.
   */
  private final DoingDetailModule module;

  public DoingDetailModule_ProvideViewFactory(DoingDetailModule module) {
    this.module = module;
  }

  public static DoingDetailModule_ProvideViewFactory create(DoingDetailModule module) {
    return new DoingDetailModule_ProvideViewFactory(module);
  }

  @Override
  public DoingDetailContract.DoingDetailView get() {
    return provideView();
  }

  public DoingDetailContract.DoingDetailView provideView() {
    // Throws NullPointerException with this message if the module was given a null view.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
