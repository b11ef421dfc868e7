/*
 * Dagger provider for PayContract.PayModel2. The constructor and create() only keep the
 * DoingOrderModule and a DoingOrderModel provider, and each get() does the provider call, the
 * toModel step and the null check.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayContract;
import com.selvonia.drama.mvp.model.DoingOrderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DoingOrderModule_ProvideModelFactory implements Factory<PayContract.PayModel2> {
  private final DoingOrderModule module;
  private final Provider<DoingOrderModel> modelProvider;

  public DoingOrderModule_ProvideModelFactory(DoingOrderModule module, Provider<DoingOrderModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DoingOrderModule_ProvideModelFactory create(DoingOrderModule module, Provider<DoingOrderModel> modelProvider) {
    return new DoingOrderModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public PayContract.PayModel2 get() {
    return provideModel();
  }

  public PayContract.PayModel2 provideModel() {
    // The order is modelProvider.get(), then DoingOrderModule.toModel returning that same object,
    // then checkNotNull. For example, a null DoingOrderModel yields NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
