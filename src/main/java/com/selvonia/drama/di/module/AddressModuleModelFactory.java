/*
 * Dagger provider for CityListContract.Model. Each get() asks modelProvider for an AddressModel,
 * passes it through AddressModule.toModel (which returns the same object), and null-checks the
 * result. Nothing is cached here, so whether callers share one model depends only on how
 * modelProvider is scoped.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CityListContract;
import com.selvonia.drama.mvp.model.AddressModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressModuleModelFactory implements Factory<CityListContract.Model> {
  private final AddressModule module;
  private final Provider<AddressModel> modelProvider;

  public AddressModuleModelFactory(AddressModule module, Provider<AddressModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AddressModuleModelFactory create(AddressModule module, Provider<AddressModel> modelProvider) {
    return new AddressModuleModelFactory(module, modelProvider);
  }

  @Override
  public CityListContract.Model get() {
    return provideModel();
  }

  public CityListContract.Model provideModel() {
    // modelProvider is called first, then toModel. A null AddressModel passes through toModel
    // unchanged and makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
