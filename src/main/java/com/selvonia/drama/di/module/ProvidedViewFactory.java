/*
 * Supplies CityContract.CityView by asking a CreateLocationModule for its view and returning it
 * after a null check.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns CreateLocationModule's stored view, so every get() gives the same instance.
 */
public final class ProvidedViewFactory implements Factory<CityContract.CityView> {
  private final CreateLocationModule module;

  public ProvidedViewFactory(CreateLocationModule module) {
    this.module = module;
  }

  public static ProvidedViewFactory create(CreateLocationModule module) {
    return new ProvidedViewFactory(module);
  }

  @Override
  public CityContract.CityView get() {
    return provideView();
  }

  public CityContract.CityView provideView() {
    // A null from module.getView() throws NullPointerException with this message instead of being
    // returned to the injection site.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
