/*
 * Reads the PlaceholderContract.View2 from a MyInvitationModule and offers it as a Dagger Factory,
 * with get() forwarding to provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PlaceholderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MyInvitationModule's stored view, so every get() gives the same instance.
 */
public final class MyInvitationModule_ProvideViewFactory implements Factory<PlaceholderContract.View2> {
  /**
   * Assumed non-null; a null module throws only when get() first runs.
   */
  private final MyInvitationModule module;

  public MyInvitationModule_ProvideViewFactory(MyInvitationModule module) {
    this.module = module;
  }

  public static MyInvitationModule_ProvideViewFactory create(MyInvitationModule module) {
    return new MyInvitationModule_ProvideViewFactory(module);
  }

  @Override
  public PlaceholderContract.View2 get() {
    return provideView();
  }

  public PlaceholderContract.View2 provideView() {
    // The module does not check the view it is given, so a null one is caught here on request with
    // a NullPointerException.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
