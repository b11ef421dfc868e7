/*
 * Supplies PostContract.View2 by returning the view held by PostSelectModule. create() and the
 * constructor only wrap that module.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PostContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns PostSelectModule's stored view, so every get() gives the same instance.
 */
public final class PostSelectModule_ProvideViewFactory implements Factory<PostContract.View2> {
  private final PostSelectModule module;

  public PostSelectModule_ProvideViewFactory(PostSelectModule module) {
    this.module = module;
  }

  public static PostSelectModule_ProvideViewFactory create(PostSelectModule module) {
    return new PostSelectModule_ProvideViewFactory(module);
  }

  @Override
  public PostContract.View2 get() {
    return provideView();
  }

  public PostContract.View2 provideView() {
    // The module accepts null at construction without complaint, so checkNotNull here is where a
    // missing view throws NullPointerException.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
