/*
 * Supplies the login screen's view to Dagger by reading it back from a LoginModule; get() and
 * create() are the entry points, and provideView() does the lookup.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns LoginModule's stored view, so every get() gives the same instance.
 */
public final class LoginViewFactory implements Factory<LoginContract.LoginView> {
  private final LoginModule module;

  public LoginViewFactory(LoginModule module) {
    this.module = module;
  }

  public static LoginViewFactory create(LoginModule module) {
    return new LoginViewFactory(module);
  }

  @Override
  public LoginContract.LoginView get() {
    return provideView();
  }

  public LoginContract.LoginView provideView() {
    // A null view is not caught when the module is built; it surfaces here as a
    // NullPointerException with this message on the first get().
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
