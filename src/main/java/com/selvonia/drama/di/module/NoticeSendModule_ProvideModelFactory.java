/*
 * Turns a NoticeSendModel from modelProvider into an ArrayDataContract.Model for Dagger. get()
 * calls provideModel(), which routes the model through NoticeSendModule.toModel and then
 * null-checks it.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.ArrayDataContract;
import com.selvonia.drama.mvp.model.NoticeSendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds only the module and the provider. No model is cached, so every get() goes back to
 * modelProvider.
 */
public final class NoticeSendModule_ProvideModelFactory implements Factory<ArrayDataContract.Model> {
  private final NoticeSendModule module;
  private final Provider<NoticeSendModel> modelProvider;

  public NoticeSendModule_ProvideModelFactory(NoticeSendModule module, Provider<NoticeSendModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static NoticeSendModule_ProvideModelFactory create(NoticeSendModule module, Provider<NoticeSendModel> modelProvider) {
    return new NoticeSendModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public ArrayDataContract.Model get() {
    return provideModel();
  }

  public ArrayDataContract.Model provideModel() {
    // toModel is package-private, which keeps this factory tied to com.selvonia.drama.di.module.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
