/*
 * Provides CacheContract.Model by taking a SetModel from modelProvider and passing it through
 * SetModule.toModel, which returns the same object as the contract type.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CacheContract;
import com.selvonia.drama.mvp.model.SetModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SetModelProvider implements Factory<CacheContract.Model> {
  private final SetModule module;
  /**
   * Consulted on every get().
   */
  private final Provider<SetModel> modelProvider;

  public SetModelProvider(SetModule module, Provider<SetModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SetModelProvider create(SetModule module, Provider<SetModel> modelProvider) {
    return new SetModelProvider(module, modelProvider);
  }

  @Override
  public CacheContract.Model get() {
    return provideModel();
  }

  /**
   * Provider first, then toModel, then checkNotNull; a null SetModel therefore throws
   * NullPointerException rather than being returned.
   */
  public CacheContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
