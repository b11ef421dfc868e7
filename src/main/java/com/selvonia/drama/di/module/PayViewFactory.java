/*
 * Supplies PaymentContract.View2 by reading PayModule's view field through its package-private
 * getView, so the class must sit in the same package.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PaymentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns PayModule's stored view, so every get() gives the same instance.
 */
public final class PayViewFactory implements Factory<PaymentContract.View2> {
  private final PayModule module;

  public PayViewFactory(PayModule module) {
    this.module = module;
  }

  public static PayViewFactory create(PayModule module) {
    return new PayViewFactory(module);
  }

  @Override
  public PaymentContract.View2 get() {
    return provideView();
  }

  public PaymentContract.View2 provideView() {
    // A null view is only detected here, with NullPointerException.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
