/*
 * Supplies NoticeDetailContract.View2 by reading the view that NoticeDetailModule was built with.
 * get() and provideView() give the same result.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns NoticeDetailModule's stored view, so every get() gives the same instance.
 */
public final class NoticeDetailModule_ProvideViewFactory implements Factory<NoticeDetailContract.View2> {
  private final NoticeDetailModule module;

  public NoticeDetailModule_ProvideViewFactory(NoticeDetailModule module) {
    this.module = module;
  }

  public static NoticeDetailModule_ProvideViewFactory create(NoticeDetailModule module) {
    return new NoticeDetailModule_ProvideViewFactory(module);
  }

  @Override
  public NoticeDetailContract.View2 get() {
    return provideView();
  }

  public NoticeDetailContract.View2 provideView() {
    // getView is package-private in NoticeDetailModule, so this factory has to stay in the same
    // package. A module built with a null view makes this throw NullPointerException on first use.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
