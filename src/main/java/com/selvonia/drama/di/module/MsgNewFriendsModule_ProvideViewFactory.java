/*
 * Resolves NewFriendsContract.NewFriendsView for Dagger from the view kept in a
 * MsgNewFriendsModule. Construction only stores the module; the lookup and null check happen in
 * provideView(), which get() calls.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NewFriendsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MsgNewFriendsModule's stored view, so every get() gives the same instance.
 */
public final class MsgNewFriendsModule_ProvideViewFactory implements Factory<NewFriendsContract.NewFriendsView> {
  private final MsgNewFriendsModule module;

  public MsgNewFriendsModule_ProvideViewFactory(MsgNewFriendsModule module) {
    this.module = module;
  }

  public static MsgNewFriendsModule_ProvideViewFactory create(MsgNewFriendsModule module) {
    return new MsgNewFriendsModule_ProvideViewFactory(module);
  }

  @Override
  public NewFriendsContract.NewFriendsView get() {
    return provideView();
  }

  public NewFriendsContract.NewFriendsView provideView() {
    // A module created with a null view is accepted silently; the failure appears here as a
    // NullPointerException when the view is first requested.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
