/*
 * Dagger provider whose get() returns AddressModule's view typed as CityListContract.View2,
 * failing fast on null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns AddressModule's stored view, so every get() gives the same instance.
 */
public final class BaseViewProvider implements Factory<CityListContract.View2> {
  private final AddressModule module;

  public BaseViewProvider(AddressModule module) {
    this.module = module;
  }

  public static BaseViewProvider create(AddressModule module) {
    return new BaseViewProvider(module);
  }

  @Override
  public CityListContract.View2 get() {
    return provideView();
  }

  public CityListContract.View2 provideView() {
    // AddressModule stores its constructor argument as-is and has no setter. This check can only
    // trip if that module was constructed with a null view, and then every get() throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
