/*
 * Serves the BareContract.View2 passed to the SearchLocationModule constructor as a Factory value,
 * never returning null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BareContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns SearchLocationModule's stored view, so every get() gives the same instance.
 */
public final class SearchLocationModule_ProvideViewFactory implements Factory<BareContract.View2> {
  private final SearchLocationModule module;

  /**
   * Only the module reference is stored; reading the view is deferred to get().
   */
  public SearchLocationModule_ProvideViewFactory(SearchLocationModule module) {
    this.module = module;
  }

  public static SearchLocationModule_ProvideViewFactory create(SearchLocationModule module) {
    return new SearchLocationModule_ProvideViewFactory(module);
  }

  @Override
  public BareContract.View2 get() {
    return provideView();
  }

  /**
   * With a null stored view, this throws NullPointerException carrying the message below on each
   * call.
   */
  public BareContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
