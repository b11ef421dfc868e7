/*
 * Supplies SingleActionContract.View2 from the view PrivacySettingModule was built with, reaching
 * it through the package-private getView.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SingleActionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns PrivacySettingModule's stored view, so every get() gives the same instance.
 */
public final class PrivacySettingModule_ProvideViewFactory implements Factory<SingleActionContract.View2> {
  private final PrivacySettingModule module;

  public PrivacySettingModule_ProvideViewFactory(PrivacySettingModule module) {
    this.module = module;
  }

  public static PrivacySettingModule_ProvideViewFactory create(PrivacySettingModule module) {
    return new PrivacySettingModule_ProvideViewFactory(module);
  }

  @Override
  public SingleActionContract.View2 get() {
    return provideView();
  }

  public SingleActionContract.View2 provideView() {
    // getView returns the stored field directly, so a null passed to the module's constructor
    // surfaces only here. It is raised as a NullPointerException with this message rather than a
    // null injected into callers.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
