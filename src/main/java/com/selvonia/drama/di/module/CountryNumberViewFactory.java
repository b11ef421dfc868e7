/*
 * Returns the view stored in CountryNumberModule; each get() reads that field, so all callers
 * share the instance the module was given.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CountryCodeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountryNumberViewFactory implements Factory<CountryCodeContract.CountryCodeView> {
  private final CountryNumberModule module;

  public CountryNumberViewFactory(CountryNumberModule module) {
    this.module = module;
  }

  public static CountryNumberViewFactory create(CountryNumberModule module) {
    return new CountryNumberViewFactory(module);
  }

  @Override
  public CountryCodeContract.CountryCodeView get() {
    return provideView();
  }

  /**
   * A module constructed with a null view makes this throw NullPointerException instead of
   * returning null.
   */
  public CountryCodeContract.CountryCodeView provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
