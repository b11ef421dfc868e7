/*
 * Makes SearchModule's stored SearchContract.View2 available as a Factory, checking it for null on
 * every request.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns SearchModule's stored view, so every get() gives the same instance.
 */
public final class SearchModule_ProvideViewFactory implements Factory<SearchContract.View2> {
  private final SearchModule module;

  /**
   * Holds the module, not the view, so the view is looked up on each call.
   */
  public SearchModule_ProvideViewFactory(SearchModule module) {
    this.module = module;
  }

  public static SearchModule_ProvideViewFactory create(SearchModule module) {
    return new SearchModule_ProvideViewFactory(module);
  }

  @Override
  public SearchContract.View2 get() {
    return provideView();
  }

  /**
   * Throws NullPointerException when the view was null.
   */
  public SearchContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
