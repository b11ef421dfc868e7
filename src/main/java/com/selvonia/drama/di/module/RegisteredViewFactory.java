/*
 * Supplies the CityLoginContract.View2 stored in a RegisteredModule through Dagger's Factory
 * interface, rejecting a null view at lookup time.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns RegisteredModule's stored view, so every get() gives the same instance.
 */
public final class RegisteredViewFactory implements Factory<CityLoginContract.View2> {
  private final RegisteredModule module;

  public RegisteredViewFactory(RegisteredModule module) {
    this.module = module;
  }

  public static RegisteredViewFactory create(RegisteredModule module) {
    return new RegisteredViewFactory(module);
  }

  @Override
  public CityLoginContract.View2 get() {
    return provideView();
  }

  /**
   * If the module was built with a null view, checkNotNull throws NullPointerException here on
   * every call, not when the factory is created.
   */
  public CityLoginContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
