/*
 * Produces the boot page's model contract: each get() takes a BootPageModel from modelProvider and
 * returns it through BootPageModule.toModel, which hands back the same object. No instance is
 * kept, so repeated calls share a model only if the provider reuses one.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BaseEmptyContract;
import com.selvonia.drama.mvp.model.BootPageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BootPageModelFactory implements Factory<BaseEmptyContract.BaseEmptyModel> {
  private final BootPageModule module;
  private final Provider<BootPageModel> modelProvider;

  public BootPageModelFactory(BootPageModule module, Provider<BootPageModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static BootPageModelFactory create(BootPageModule module, Provider<BootPageModel> modelProvider) {
    return new BootPageModelFactory(module, modelProvider);
  }

  @Override
  public BaseEmptyContract.BaseEmptyModel get() {
    return provideModel();
  }

  /**
   * A null from toModel is turned into a NullPointerException carrying the message below.
   */
  public BaseEmptyContract.BaseEmptyModel provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
