/*
 * Delivers MyOrderContract.Model: each get() obtains a MyOrderModel from modelProvider, passes it
 * through MyOrderModule.toModel, and throws if the result is null. create() and the constructor
 * only store their arguments.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MyOrderContract;
import com.selvonia.drama.mvp.model.MyOrderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyOrderModule_ProvideModelFactory implements Factory<MyOrderContract.Model> {
  private final MyOrderModule module;
  /**
   * Queried on every call; nothing is cached in this factory.
   */
  private final Provider<MyOrderModel> modelProvider;

  public MyOrderModule_ProvideModelFactory(MyOrderModule module, Provider<MyOrderModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MyOrderModule_ProvideModelFactory create(MyOrderModule module, Provider<MyOrderModel> modelProvider) {
    return new MyOrderModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public MyOrderContract.Model get() {
    return provideModel();
  }

  public MyOrderContract.Model provideModel() {
    // toModel forwards its argument, so a null from modelProvider surfaces here as a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
