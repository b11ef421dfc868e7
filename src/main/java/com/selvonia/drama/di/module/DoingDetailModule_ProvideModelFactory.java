/*
 * Dagger provider for DoingDetailContract.DoingDetailModel2, built on a DoingDetailModule and a
 * DoingDetailModel provider. Construction and create() only store the two references. Each get()
 * calls modelProvider, narrows the result through toModel, and null-checks it.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingDetailContract;
import com.selvonia.drama.mvp.model.DoingDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DoingDetailModule_ProvideModelFactory implements Factory<DoingDetailContract.DoingDetailModel2> {
  private final DoingDetailModule module;
  /**
   * Called once per get(). This factory keeps no copy, so any reuse of one model across calls
   * comes from the provider's own scope.
   */
  private final Provider<DoingDetailModel> modelProvider;

  public DoingDetailModule_ProvideModelFactory(DoingDetailModule module, Provider<DoingDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DoingDetailModule_ProvideModelFactory create(DoingDetailModule module, Provider<DoingDetailModel> modelProvider) {
    return new DoingDetailModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public DoingDetailContract.DoingDetailModel2 get() {
    return provideModel();
  }

  public DoingDetailContract.DoingDetailModel2 provideModel() {
    // toModel hands back its argument, so a null from modelProvider becomes a NullPointerException
    // here.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
