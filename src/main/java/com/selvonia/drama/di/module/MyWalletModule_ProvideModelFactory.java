/*
 * Supplies PayDataContract.Model: every get() takes a MyWalletModel from modelProvider, lets
 * MyWalletModule.toModel retype it, and throws on null. The module serves only as the target of
 * that toModel call.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayDataContract;
import com.selvonia.drama.mvp.model.MyWalletModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyWalletModule_ProvideModelFactory implements Factory<PayDataContract.Model> {
  private final MyWalletModule module;
  /**
   * Consulted on each call; this class keeps no model between calls.
   */
  private final Provider<MyWalletModel> modelProvider;

  public MyWalletModule_ProvideModelFactory(MyWalletModule module, Provider<MyWalletModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MyWalletModule_ProvideModelFactory create(MyWalletModule module, Provider<MyWalletModel> modelProvider) {
    return new MyWalletModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public PayDataContract.Model get() {
    return provideModel();
  }

  public PayDataContract.Model provideModel() {
    // toModel returns its input unchanged, so a null MyWalletModel from the provider triggers the
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
