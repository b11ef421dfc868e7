/*
 * Hands a StartPageModule's view to Dagger as a Factory; create() only calls the constructor, and
 * get() delegates to provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BlankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns StartPageModule's stored view, so every get() gives the same instance.
 */
public final class StartPageViewProvider implements Factory<BlankContract.View2> {
  private final StartPageModule module;

  public StartPageViewProvider(StartPageModule module) {
    this.module = module;
  }

  public static StartPageViewProvider create(StartPageModule module) {
    return new StartPageViewProvider(module);
  }

  @Override
  public BlankContract.View2 get() {
    return provideView();
  }

  public BlankContract.View2 provideView() {
    // Reads the module's field again on each call and throws NullPointerException if the module
    // was built with null.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
