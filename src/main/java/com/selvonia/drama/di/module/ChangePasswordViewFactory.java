/*
 * Returns the view that ChangePasswordModule was constructed with; since get() only reads that
 * field, every call yields the same instance.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordViewFactory implements Factory<NoResultContract.NoResultView> {
  private final ChangePasswordModule module;

  public ChangePasswordViewFactory(ChangePasswordModule module) {
    this.module = module;
  }

  public static ChangePasswordViewFactory create(ChangePasswordModule module) {
    return new ChangePasswordViewFactory(module);
  }

  @Override
  public NoResultContract.NoResultView get() {
    return provideView();
  }

  /**
   * A null view in the module leads to a NullPointerException here instead of a null return.
   */
  public NoResultContract.NoResultView provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
