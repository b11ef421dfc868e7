/*
 * Builds the no-result model contract from ChangePasswordModel: get() asks modelProvider for an
 * instance, runs it through ChangePasswordModule.toModel, and fails on null. No reference is
 * stored between calls, so each call gets whatever the provider returns at that moment.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoResultContract;
import com.selvonia.drama.mvp.model.ChangePasswordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChangePasswordModelFactory implements Factory<NoResultContract.NoResultModel> {
  private final ChangePasswordModule module;
  private final Provider<ChangePasswordModel> modelProvider;

  public ChangePasswordModelFactory(ChangePasswordModule module, Provider<ChangePasswordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ChangePasswordModelFactory create(ChangePasswordModule module, Provider<ChangePasswordModel> modelProvider) {
    return new ChangePasswordModelFactory(module, modelProvider);
  }

  @Override
  public NoResultContract.NoResultModel get() {
    return provideModel();
  }

  /**
   * When toModel returns null, checkNotNull throws NullPointerException with the message shown
   * rather than passing null on.
   */
  public NoResultContract.NoResultModel provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
