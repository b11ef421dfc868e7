/*
 * Supplies TagContract.View2 from the view NoticeModule holds. create() and the constructor both
 * just wrap the module.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TagContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns NoticeModule's stored view, so every get() gives the same instance.
 */
public final class NoticeModule_ProvideViewFactory implements Factory<TagContract.View2> {
  private final NoticeModule module;

  public NoticeModule_ProvideViewFactory(NoticeModule module) {
    this.module = module;
  }

  public static NoticeModule_ProvideViewFactory create(NoticeModule module) {
    return new NoticeModule_ProvideViewFactory(module);
  }

  @Override
  public TagContract.View2 get() {
    return provideView();
  }

  public TagContract.View2 provideView() {
    // A null view given to NoticeModule is not caught at construction but here, where checkNotNull
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
