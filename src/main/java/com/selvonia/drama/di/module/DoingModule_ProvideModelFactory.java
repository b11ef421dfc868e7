/*
 * Dagger provider for DoingListContract.DoingListModel. The constructor and create() only store
 * the module and a DoingModel provider, and all work happens in get().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingListContract;
import com.selvonia.drama.mvp.model.DoingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DoingModule_ProvideModelFactory implements Factory<DoingListContract.DoingListModel> {
  private final DoingModule module;
  private final Provider<DoingModel> modelProvider;

  public DoingModule_ProvideModelFactory(DoingModule module, Provider<DoingModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DoingModule_ProvideModelFactory create(DoingModule module, Provider<DoingModel> modelProvider) {
    return new DoingModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public DoingListContract.DoingListModel get() {
    return provideModel();
  }

  public DoingListContract.DoingListModel provideModel() {
    // Each call runs modelProvider.get() first, then DoingModule.toModel, which returns that same
    // object, then checkNotNull. For example, a null DoingModel ends in NullPointerException
    // carrying this message instead of giving the caller a null model.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
