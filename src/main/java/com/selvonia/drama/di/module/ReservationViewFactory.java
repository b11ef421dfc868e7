/*
 * Hands out the SingleSubmitContract.View2 that a ReservationModule was constructed with, through
 * Dagger's Factory contract.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SingleSubmitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns ReservationModule's stored view, so every get() gives the same instance.
 */
public final class ReservationViewFactory implements Factory<SingleSubmitContract.View2> {
  private final ReservationModule module;

  /**
   * Nothing is read from the module here; the view is fetched anew on every get().
   */
  public ReservationViewFactory(ReservationModule module) {
    this.module = module;
  }

  public static ReservationViewFactory create(ReservationModule module) {
    return new ReservationViewFactory(module);
  }

  @Override
  public SingleSubmitContract.View2 get() {
    return provideView();
  }

  /**
   * Throws NullPointerException if that stored view is null.
   */
  public SingleSubmitContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
