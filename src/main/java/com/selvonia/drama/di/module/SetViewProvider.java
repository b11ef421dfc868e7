/*
 * Makes the CacheContract.View2 stored in a SetModule available through Dagger's Factory
 * interface, with a null check.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CacheContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns SetModule's stored view, so every get() gives the same instance.
 */
public final class SetViewProvider implements Factory<CacheContract.View2> {
  private final SetModule module;

  public SetViewProvider(SetModule module) {
    this.module = module;
  }

  public static SetViewProvider create(SetModule module) {
    return new SetViewProvider(module);
  }

  /**
   * get() and provideView() run the same code.
   */
  @Override
  public CacheContract.View2 get() {
    return provideView();
  }

  /**
   * Throws NullPointerException on each call if SetModule was built with a null view.
   */
  public CacheContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
