/*
 * Supplies SingleActionContract.Model for Dagger. get() delegates to provideModel(), which obtains
 * a PrivacySettingModel from modelProvider, narrows it through PrivacySettingModule.toModel, and
 * null-checks the result.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SingleActionContract;
import com.selvonia.drama.mvp.model.PrivacySettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The factory has no state apart from its two final references. Nothing is cached between get()
 * calls, so each one asks modelProvider again.
 */
public final class PrivacySettingModule_ProvideModelFactory implements Factory<SingleActionContract.Model> {
  private final PrivacySettingModule module;
  private final Provider<PrivacySettingModel> modelProvider;

  public PrivacySettingModule_ProvideModelFactory(PrivacySettingModule module, Provider<PrivacySettingModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static PrivacySettingModule_ProvideModelFactory create(PrivacySettingModule module, Provider<PrivacySettingModel> modelProvider) {
    return new PrivacySettingModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public SingleActionContract.Model get() {
    return provideModel();
  }

  public SingleActionContract.Model provideModel() {
    // A null model throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
