/*
 * Builds the FindContract.FindModel binding: each get() asks modelProvider for a MainModel, passes
 * it through MainModule.toModel, and rejects a null result.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.MainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainModelFactory implements Factory<FindContract.FindModel> {
  private final MainModule module;
  /**
   * Queried once per get(), so whether callers share one MainModel depends on how this provider
   * scopes it.
   */
  private final Provider<MainModel> modelProvider;

  public MainModelFactory(MainModule module, Provider<MainModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MainModelFactory create(MainModule module, Provider<MainModel> modelProvider) {
    return new MainModelFactory(module, modelProvider);
  }

  @Override
  public FindContract.FindModel get() {
    return provideModel();
  }

  public FindContract.FindModel provideModel() {
    // toModel hands back its argument unchanged, so a null from modelProvider reaches this check
    // and throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
