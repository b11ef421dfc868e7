/*
 * Dagger provider for DoingSearchContract.DoingSearchModel. Each get() pulls a DoingMoveListModel
 * from modelProvider, passes it through DoingMoveListModule.toModel, which returns it without
 * copying, and null-checks the result. No value is cached, so repeated calls give the same
 * instance only if the provider does.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingSearchContract;
import com.selvonia.drama.mvp.model.DoingMoveListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DoingMoveListModule_ProvideModelFactory implements Factory<DoingSearchContract.DoingSearchModel> {
  private final DoingMoveListModule module;
  /**
   * Not invoked at construction. It is consulted lazily, once per get().
   */
  private final Provider<DoingMoveListModel> modelProvider;

  public DoingMoveListModule_ProvideModelFactory(DoingMoveListModule module, Provider<DoingMoveListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DoingMoveListModule_ProvideModelFactory create(DoingMoveListModule module, Provider<DoingMoveListModel> modelProvider) {
    return new DoingMoveListModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public DoingSearchContract.DoingSearchModel get() {
    return provideModel();
  }

  public DoingSearchContract.DoingSearchModel provideModel() {
    // A null model from the provider passes toModel unchanged and makes checkNotNull throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
