/*
 * Produces RewardContract.Model. A PlayModel from modelProvider goes through PlayModule.toModel,
 * which returns it unchanged, and is null-checked before being returned.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.RewardContract;
import com.selvonia.drama.mvp.model.PlayModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayModule_ProvideModelFactory implements Factory<RewardContract.Model> {
  private final PlayModule module;
  private final Provider<PlayModel> modelProvider;

  public PlayModule_ProvideModelFactory(PlayModule module, Provider<PlayModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static PlayModule_ProvideModelFactory create(PlayModule module, Provider<PlayModel> modelProvider) {
    return new PlayModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public RewardContract.Model get() {
    return provideModel();
  }

  public RewardContract.Model provideModel() {
    // toModel is package-private, so this call compiles only from com.selvonia.drama.di.module. A
    // null model raises NullPointerException with the message below.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
