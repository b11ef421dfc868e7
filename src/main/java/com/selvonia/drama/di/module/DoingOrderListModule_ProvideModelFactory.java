/*
 * Dagger provider for DoingPageContract.DoingPageModel, combining a DoingOrderListModule with a
 * DoingOrderListModel provider. Construction stores both references and does nothing else. Each
 * get() fetches a model, narrows it through toModel, and null-checks it.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.DoingPageContract;
import com.selvonia.drama.mvp.model.DoingOrderListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DoingOrderListModule_ProvideModelFactory implements Factory<DoingPageContract.DoingPageModel> {
  private final DoingOrderListModule module;
  /**
   * Asked once per get(). This factory holds no result, so sharing of one model across callers
   * depends on the provider's scope.
   */
  private final Provider<DoingOrderListModel> modelProvider;

  public DoingOrderListModule_ProvideModelFactory(DoingOrderListModule module, Provider<DoingOrderListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DoingOrderListModule_ProvideModelFactory create(DoingOrderListModule module, Provider<DoingOrderListModel> modelProvider) {
    return new DoingOrderListModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public DoingPageContract.DoingPageModel get() {
    return provideModel();
  }

  public DoingPageContract.DoingPageModel provideModel() {
    // toModel returns its argument, so the only way to reach the NullPointerException here is a
    // null from modelProvider.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
