/*
 * Hands out the view held by BootPageModule; every get() reads the same field, so all callers
 * receive one instance.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BaseEmptyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootPageViewFactory implements Factory<BaseEmptyContract.BaseEmptyView> {
  private final BootPageModule module;

  public BootPageViewFactory(BootPageModule module) {
    this.module = module;
  }

  public static BootPageViewFactory create(BootPageModule module) {
    return new BootPageViewFactory(module);
  }

  @Override
  public BaseEmptyContract.BaseEmptyView get() {
    return provideView();
  }

  /**
   * If the module was built with a null view, this throws NullPointerException instead of
   * returning it.
   */
  public BaseEmptyContract.BaseEmptyView provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
