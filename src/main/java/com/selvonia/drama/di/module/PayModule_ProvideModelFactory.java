/*
 * Supplies PaymentContract.Model by pulling a PayModel from modelProvider and passing it through
 * PayModule.toModel, which only narrows its type.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.PayModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PayModule_ProvideModelFactory implements Factory<PaymentContract.Model> {
  private final PayModule module;
  private final Provider<PayModel> modelProvider;

  public PayModule_ProvideModelFactory(PayModule module, Provider<PayModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static PayModule_ProvideModelFactory create(PayModule module, Provider<PayModel> modelProvider) {
    return new PayModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public PaymentContract.Model get() {
    return provideModel();
  }

  public PaymentContract.Model provideModel() {
    // There is no caching here. Repeated get() calls each invoke modelProvider.get(), and a null
    // result ends in NullPointerException rather than being handed to the caller.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
