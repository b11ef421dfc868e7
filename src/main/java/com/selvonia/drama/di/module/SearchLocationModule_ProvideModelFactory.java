/*
 * Builds the BareContract.Model binding from SearchLocationModule: a SearchLocationModel obtained
 * from the provider is returned as the contract type by toModel, which does no copying or
 * conversion.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BareContract;
import com.selvonia.drama.mvp.model.SearchLocationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchLocationModule_ProvideModelFactory implements Factory<BareContract.Model> {
  private final SearchLocationModule module;
  /**
   * Queried on every get(), so instance reuse across calls depends entirely on how this provider
   * is scoped.
   */
  private final Provider<SearchLocationModel> modelProvider;

  public SearchLocationModule_ProvideModelFactory(SearchLocationModule module, Provider<SearchLocationModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SearchLocationModule_ProvideModelFactory create(SearchLocationModule module, Provider<SearchLocationModel> modelProvider) {
    return new SearchLocationModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public BareContract.Model get() {
    return provideModel();
  }

  /**
   * Throws NullPointerException if the provider yields null.
   */
  public BareContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
