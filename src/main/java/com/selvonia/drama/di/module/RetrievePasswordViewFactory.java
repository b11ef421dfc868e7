/*
 * Gives out the StatusContract.View2 kept by a RetrievePasswordModule, with a null check applied
 * at each lookup.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.StatusContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns RetrievePasswordModule's stored view, so every get() gives the same instance.
 */
public final class RetrievePasswordViewFactory implements Factory<StatusContract.View2> {
  private final RetrievePasswordModule module;

  public RetrievePasswordViewFactory(RetrievePasswordModule module) {
    this.module = module;
  }

  public static RetrievePasswordViewFactory create(RetrievePasswordModule module) {
    return new RetrievePasswordViewFactory(module);
  }

  /**
   * Delegates to provideView so the Factory path and the direct call behave identically.
   */
  @Override
  public StatusContract.View2 get() {
    return provideView();
  }

  /**
   * A module built with a null view makes every call throw NullPointerException.
   */
  public StatusContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
