/*
 * Provides a StatusContract.Model: each get() pulls a RetrievePasswordModel from modelProvider,
 * hands it to RetrievePasswordModule.toModel, which returns the same object typed as the contract,
 * and checks it is not null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.StatusContract;
import com.selvonia.drama.mvp.model.RetrievePasswordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RetrievePasswordModelFactory implements Factory<StatusContract.Model> {
  private final RetrievePasswordModule module;
  private final Provider<RetrievePasswordModel> modelProvider;

  public RetrievePasswordModelFactory(RetrievePasswordModule module, Provider<RetrievePasswordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Static factory equivalent to the constructor; it performs no validation of either argument.
   */
  public static RetrievePasswordModelFactory create(RetrievePasswordModule module, Provider<RetrievePasswordModel> modelProvider) {
    return new RetrievePasswordModelFactory(module, modelProvider);
  }

  @Override
  public StatusContract.Model get() {
    return provideModel();
  }

  /**
   * Because toModel returns its argument as is, a null here can only come from the provider.
   */
  public StatusContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
