/*
 * Provides the country code model contract using CountryNumberModel: each get() obtains an
 * instance from modelProvider and returns it through CountryNumberModule.toModel, which passes it
 * back unchanged. The factory keeps no instance, so any reuse across calls comes from the provider
 * it was created with.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.CountryCodeContract;
import com.selvonia.drama.mvp.model.CountryNumberModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CountryNumberModelFactory implements Factory<CountryCodeContract.CountryCodeModel> {
  private final CountryNumberModule module;
  private final Provider<CountryNumberModel> modelProvider;

  public CountryNumberModelFactory(CountryNumberModule module, Provider<CountryNumberModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CountryNumberModelFactory create(CountryNumberModule module, Provider<CountryNumberModel> modelProvider) {
    return new CountryNumberModelFactory(module, modelProvider);
  }

  @Override
  public CountryCodeContract.CountryCodeModel get() {
    return provideModel();
  }

  /**
   * If toModel yields null, checkNotNull throws NullPointerException with the message below rather
   * than returning null.
   */
  public CountryCodeContract.CountryCodeModel provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
