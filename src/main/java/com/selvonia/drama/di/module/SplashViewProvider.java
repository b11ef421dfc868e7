/*
 * Hands a SplashModule's view to Dagger as a Factory; get() and provideView() return the same
 * thing, and the module is read on each call.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.OpenScreenAdContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns SplashModule's stored view, so every get() gives the same instance.
 */
public final class SplashViewProvider implements Factory<OpenScreenAdContract.View2> {
  private final SplashModule module;

  public SplashViewProvider(SplashModule module) {
    this.module = module;
  }

  public static SplashViewProvider create(SplashModule module) {
    return new SplashViewProvider(module);
  }

  @Override
  public OpenScreenAdContract.View2 get() {
    return provideView();
  }

  public OpenScreenAdContract.View2 provideView() {
    // Throws NullPointerException with this message when the module holds a null view.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
