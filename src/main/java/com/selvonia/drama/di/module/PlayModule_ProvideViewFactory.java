/*
 * Supplies RewardContract.View2 from PlayModule's stored view, with a null check in provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.RewardContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns PlayModule's stored view, so every get() gives the same instance.
 */
public final class PlayModule_ProvideViewFactory implements Factory<RewardContract.View2> {
  /**
   * This is the factory's only state. The view is read from the module on each call and is never
   * held in this factory.
   */
  private final PlayModule module;

  public PlayModule_ProvideViewFactory(PlayModule module) {
    this.module = module;
  }

  public static PlayModule_ProvideViewFactory create(PlayModule module) {
    return new PlayModule_ProvideViewFactory(module);
  }

  @Override
  public RewardContract.View2 get() {
    return provideView();
  }

  public RewardContract.View2 provideView() {
    // A null view fails here with NullPointerException.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
