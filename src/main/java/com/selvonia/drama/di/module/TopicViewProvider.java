/*
 * Gives Dagger the view stored in a TopicModule; get() delegates to provideView(), which reads it
 * again on every call.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TopicContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns TopicModule's stored view, so every get() gives the same instance.
 */
public final class TopicViewProvider implements Factory<TopicContract.View2> {
  private final TopicModule module;

  public TopicViewProvider(TopicModule module) {
    this.module = module;
  }

  public static TopicViewProvider create(TopicModule module) {
    return new TopicViewProvider(module);
  }

  @Override
  public TopicContract.View2 get() {
    return provideView();
  }

  public TopicContract.View2 provideView() {
    // Fails with NullPointerException and this message if the module's view is null.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
