package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FriendsPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the view held by VisitorRecordModule, so every get() yields the same instance the module was
 * built with.
 */
public final class PresenterProvidesFactory implements Factory<FriendsPageContract.FriendsPageView> {
  private final VisitorRecordModule module;

  public PresenterProvidesFactory(VisitorRecordModule module) {
    this.module = module;
  }

  public static PresenterProvidesFactory create(VisitorRecordModule module) {
    return new PresenterProvidesFactory(module);
  }

  @Override
  public FriendsPageContract.FriendsPageView get() {
    return providePresenter();
  }

  /**
   * A null view is rejected here with NullPointerException, not when the module is built.
   */
  public FriendsPageContract.FriendsPageView providePresenter() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
