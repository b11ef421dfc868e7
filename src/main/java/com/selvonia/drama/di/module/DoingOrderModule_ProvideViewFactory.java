/*
 * Dagger provider returning DoingOrderModule's view as PayContract.PayView.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns DoingOrderModule's stored view, so every get() gives the same instance.
 */
public final class DoingOrderModule_ProvideViewFactory implements Factory<PayContract.PayView> {
  private final DoingOrderModule module;

  public DoingOrderModule_ProvideViewFactory(DoingOrderModule module) {
    this.module = module;
  }

  /**
   * Equivalent to the constructor. It captures the module only and reads nothing from it yet.
   */
  public static DoingOrderModule_ProvideViewFactory create(DoingOrderModule module) {
    return new DoingOrderModule_ProvideViewFactory(module);
  }

  @Override
  public PayContract.PayView get() {
    return provideView();
  }

  public PayContract.PayView provideView() {
    // A module built with a null view makes every call throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
