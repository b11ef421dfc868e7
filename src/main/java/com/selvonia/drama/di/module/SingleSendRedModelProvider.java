/*
 * Supplies PayRequestContract.Model: each get() obtains a SingleSendRedModel from modelProvider
 * and returns it through SingleSendRedModule.toModel, which narrows the type without copying,
 * provided it is not null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayRequestContract;
import com.selvonia.drama.mvp.model.SingleSendRedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SingleSendRedModelProvider implements Factory<PayRequestContract.Model> {
  private final SingleSendRedModule module;
  /**
   * Instance sharing across calls is whatever this provider does; this class adds none.
   */
  private final Provider<SingleSendRedModel> modelProvider;

  public SingleSendRedModelProvider(SingleSendRedModule module, Provider<SingleSendRedModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SingleSendRedModelProvider create(SingleSendRedModule module, Provider<SingleSendRedModel> modelProvider) {
    return new SingleSendRedModelProvider(module, modelProvider);
  }

  @Override
  public PayRequestContract.Model get() {
    return provideModel();
  }

  /**
   * A null from the provider reaches checkNotNull unchanged and throws NullPointerException.
   */
  public PayRequestContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
