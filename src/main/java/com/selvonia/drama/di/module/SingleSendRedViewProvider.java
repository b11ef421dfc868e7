/*
 * Serves the PayRequestContract.View2 that a SingleSendRedModule holds, as a Factory that never
 * returns null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayRequestContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns SingleSendRedModule's stored view, so every get() gives the same instance.
 */
public final class SingleSendRedViewProvider implements Factory<PayRequestContract.View2> {
  private final SingleSendRedModule module;

  /**
   * Keeps the module reference; the view is not read until get() is called.
   */
  public SingleSendRedViewProvider(SingleSendRedModule module) {
    this.module = module;
  }

  public static SingleSendRedViewProvider create(SingleSendRedModule module) {
    return new SingleSendRedViewProvider(module);
  }

  @Override
  public PayRequestContract.View2 get() {
    return provideView();
  }

  /**
   * Throws NullPointerException with this message if the stored view is null.
   */
  public PayRequestContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
