/*
 * Dagger provider that hands out the AuthorizedContract.View2 held by an AccountSettingsModule.
 * Each get() goes through provideView(), which reads the module's view again and rejects null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.AuthorizedContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns AccountSettingsModule's stored view, so every get() gives the same instance.
 */
public final class AccountSettingsModule_ProvideViewFactory implements Factory<AuthorizedContract.View2> {
  private final AccountSettingsModule module;

  public AccountSettingsModule_ProvideViewFactory(AccountSettingsModule module) {
    this.module = module;
  }

  public static AccountSettingsModule_ProvideViewFactory create(AccountSettingsModule module) {
    return new AccountSettingsModule_ProvideViewFactory(module);
  }

  @Override
  public AuthorizedContract.View2 get() {
    return provideView();
  }

  public AuthorizedContract.View2 provideView() {
    // Preconditions.checkNotNull throws NullPointerException with this message when getView()
    // yields null, so a missing view fails at the first get() instead of reaching the injected
    // caller.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
