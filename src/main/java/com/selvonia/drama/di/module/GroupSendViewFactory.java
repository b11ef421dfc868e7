/*
 * Dagger provider returning GroupSendModule's view as PayMapContract.PayMapView.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayMapContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns GroupSendModule's stored view, so every get() gives the same instance.
 */
public final class GroupSendViewFactory implements Factory<PayMapContract.PayMapView> {
  /**
   * Read on every get(). The module has no setter, so the view stays whatever its constructor
   * received.
   */
  private final GroupSendModule module;

  public GroupSendViewFactory(GroupSendModule module) {
    this.module = module;
  }

  public static GroupSendViewFactory create(GroupSendModule module) {
    return new GroupSendViewFactory(module);
  }

  @Override
  public PayMapContract.PayMapView get() {
    return provideView();
  }

  public PayMapContract.PayMapView provideView() {
    // A null view stored in the module makes each call throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
