/*
 * Supplies OrderContract.Model. provideModel() takes an OrderDetailModel from modelProvider,
 * OrderDetailModule.toModel returns it unchanged under the contract type, and checkNotNull rejects
 * null before Dagger sees it.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.OrderContract;
import com.selvonia.drama.mvp.model.OrderDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderDetailModule_ProvideModelFactory implements Factory<OrderContract.Model> {
  private final OrderDetailModule module;
  private final Provider<OrderDetailModel> modelProvider;

  public OrderDetailModule_ProvideModelFactory(OrderDetailModule module, Provider<OrderDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static OrderDetailModule_ProvideModelFactory create(OrderDetailModule module, Provider<OrderDetailModel> modelProvider) {
    return new OrderDetailModule_ProvideModelFactory(module, modelProvider);
  }

  /**
   * get() and provideModel() give the same result. Neither caches, so each call asks modelProvider
   * again.
   */
  @Override
  public OrderContract.Model get() {
    return provideModel();
  }

  public OrderContract.Model provideModel() {
    // Fails with NullPointerException if the provider yields null.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
