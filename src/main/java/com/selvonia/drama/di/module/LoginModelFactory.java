/*
 * Dagger provider for LoginContract.LoginModel2. Construction only stores a LoginModule and a
 * LoginModel provider. Each get() fetches a LoginModel, hands it to LoginModule.toModel and
 * null-checks what that returns.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.LoginContract;
import com.selvonia.drama.mvp.model.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginModelFactory implements Factory<LoginContract.LoginModel2> {
  private final LoginModule module;
  /**
   * Called once per get() and not at construction. This factory keeps no result, so repeated calls
   * share a model only if the provider does.
   */
  private final Provider<LoginModel> modelProvider;

  public LoginModelFactory(LoginModule module, Provider<LoginModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static LoginModelFactory create(LoginModule module, Provider<LoginModel> modelProvider) {
    return new LoginModelFactory(module, modelProvider);
  }

  @Override
  public LoginContract.LoginModel2 get() {
    return provideModel();
  }

  public LoginContract.LoginModel2 provideModel() {
    // The provider is called before toModel. If toModel returns null, checkNotNull throws
    // NullPointerException with this message instead of returning null.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
