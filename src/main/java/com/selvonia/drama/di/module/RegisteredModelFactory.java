/*
 * Supplies CityLoginContract.Model. provideModel() takes a RegisteredModel from modelProvider,
 * passes it to RegisteredModule.toModel, and null-checks what comes back.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.RegisteredModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RegisteredModelFactory implements Factory<CityLoginContract.Model> {
  private final RegisteredModule module;
  /**
   * Asked once per provideModel() call. Nothing is cached in this factory.
   */
  private final Provider<RegisteredModel> modelProvider;

  public RegisteredModelFactory(RegisteredModule module, Provider<RegisteredModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static RegisteredModelFactory create(RegisteredModule module, Provider<RegisteredModel> modelProvider) {
    return new RegisteredModelFactory(module, modelProvider);
  }

  @Override
  public CityLoginContract.Model get() {
    return provideModel();
  }

  public CityLoginContract.Model provideModel() {
    // If toModel returns null, checkNotNull throws NullPointerException with the message below
    // instead of handing null to Dagger.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
