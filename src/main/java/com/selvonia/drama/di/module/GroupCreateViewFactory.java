/*
 * Dagger provider exposing GroupCreateModule's view as GroupInfoContract.GroupInfoView.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.GroupInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns GroupCreateModule's stored view, so every get() gives the same instance.
 */
public final class GroupCreateViewFactory implements Factory<GroupInfoContract.GroupInfoView> {
  private final GroupCreateModule module;

  public GroupCreateViewFactory(GroupCreateModule module) {
    this.module = module;
  }

  /**
   * Same as the constructor. It only captures the module, and the view is read later in get().
   */
  public static GroupCreateViewFactory create(GroupCreateModule module) {
    return new GroupCreateViewFactory(module);
  }

  @Override
  public GroupInfoContract.GroupInfoView get() {
    return provideView();
  }

  public GroupInfoContract.GroupInfoView provideView() {
    // If GroupCreateModule was given a null view, every call throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
