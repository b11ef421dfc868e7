/*
 * Dagger provider for DynamicDetailContract.DynamicDetailModel. Each get() takes a DynDetailsModel
 * from modelProvider, passes it through DynDetailsModule.toModel, which returns it without
 * copying, and null-checks the result. Nothing is stored between calls, so instance sharing
 * depends only on the provider.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DynamicDetailContract;
import com.selvonia.drama.mvp.model.DynDetailsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DynDetailsModule_ProvideModelFactory implements Factory<DynamicDetailContract.DynamicDetailModel> {
  private final DynDetailsModule module;
  /**
   * Not touched at construction. It is called lazily, once per get().
   */
  private final Provider<DynDetailsModel> modelProvider;

  public DynDetailsModule_ProvideModelFactory(DynDetailsModule module, Provider<DynDetailsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DynDetailsModule_ProvideModelFactory create(DynDetailsModule module, Provider<DynDetailsModel> modelProvider) {
    return new DynDetailsModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public DynamicDetailContract.DynamicDetailModel get() {
    return provideModel();
  }

  public DynamicDetailContract.DynamicDetailModel provideModel() {
    // A null from the provider passes through toModel and makes checkNotNull throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
