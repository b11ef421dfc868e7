/*
 * Supplies AuthorizedContract.Model by taking an AccountSettingsModel from the provider it was
 * given and passing it through AccountSettingsModule.toModel. get() delegates to provideModel,
 * which keeps no cache, so each call fetches again from modelProvider; any caching has to come
 * from the provider passed in.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.AuthorizedContract;
import com.selvonia.drama.mvp.model.AccountSettingsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AccountSettingsModule_ProvideModelFactory implements Factory<AuthorizedContract.Model> {
  private final AccountSettingsModule module;
  private final Provider<AccountSettingsModel> modelProvider;

  public AccountSettingsModule_ProvideModelFactory(AccountSettingsModule module, Provider<AccountSettingsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AccountSettingsModule_ProvideModelFactory create(AccountSettingsModule module, Provider<AccountSettingsModel> modelProvider) {
    return new AccountSettingsModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public AuthorizedContract.Model get() {
    return provideModel();
  }

  public AuthorizedContract.Model provideModel() {
    // toModel returns its argument as is, so this throws only when modelProvider.get() itself
    // returns null.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
