/*
 * Supplies the city model contract backed by CreateLocationModel: each get() takes an instance
 * from modelProvider and returns it via CreateLocationModule.toModel, which hands back the same
 * object. No instance is held here, so whether calls share a model depends on the provider.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityContract;
import com.selvonia.drama.mvp.model.CreateLocationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CreateLocationModelFactory implements Factory<CityContract.CityModel> {
  private final CreateLocationModule module;
  private final Provider<CreateLocationModel> modelProvider;

  public CreateLocationModelFactory(CreateLocationModule module, Provider<CreateLocationModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CreateLocationModelFactory create(CreateLocationModule module, Provider<CreateLocationModel> modelProvider) {
    return new CreateLocationModelFactory(module, modelProvider);
  }

  @Override
  public CityContract.CityModel get() {
    return provideModel();
  }

  /**
   * A null result from toModel becomes a NullPointerException carrying the message shown.
   */
  public CityContract.CityModel provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
