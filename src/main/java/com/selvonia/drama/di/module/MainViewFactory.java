/*
 * Feeds the FindContract.FindView held by a MainModule into Dagger; get() defers to provideView(),
 * which does the lookup and the null check.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FindContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MainModule's stored view, so every get() gives the same instance.
 */
public final class MainViewFactory implements Factory<FindContract.FindView> {
  private final MainModule module;

  public MainViewFactory(MainModule module) {
    this.module = module;
  }

  public static MainViewFactory create(MainModule module) {
    return new MainViewFactory(module);
  }

  @Override
  public FindContract.FindView get() {
    return provideView();
  }

  public FindContract.FindView provideView() {
    // If MainModule was built with a null view, nothing fails until this line, where checkNotNull
    // throws a NullPointerException carrying the message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
