/*
 * Supplies RedCheckContract.View2 by returning the view RedDetailModule stores. get() simply
 * forwards to provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.RedCheckContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns RedDetailModule's stored view, so every get() gives the same instance.
 */
public final class RedDetailModule_ProvideViewFactory implements Factory<RedCheckContract.View2> {
  private final RedDetailModule module;

  public RedDetailModule_ProvideViewFactory(RedDetailModule module) {
    this.module = module;
  }

  public static RedDetailModule_ProvideViewFactory create(RedDetailModule module) {
    return new RedDetailModule_ProvideViewFactory(module);
  }

  @Override
  public RedCheckContract.View2 get() {
    return provideView();
  }

  public RedCheckContract.View2 provideView() {
    // RedDetailModule does not check its constructor argument, so a null view is first caught here
    // and raised as NullPointerException with this message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
