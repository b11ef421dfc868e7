/*
 * Supplies RedCheckContract.Model. provideModel() takes a RedDetailModel from modelProvider, and
 * RedDetailModule.toModel returns that object typed as the contract before checkNotNull verifies
 * it.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.RedCheckContract;
import com.selvonia.drama.mvp.model.RedDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RedDetailModule_ProvideModelFactory implements Factory<RedCheckContract.Model> {
  private final RedDetailModule module;
  private final Provider<RedDetailModel> modelProvider;

  public RedDetailModule_ProvideModelFactory(RedDetailModule module, Provider<RedDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static RedDetailModule_ProvideModelFactory create(RedDetailModule module, Provider<RedDetailModel> modelProvider) {
    return new RedDetailModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public RedCheckContract.Model get() {
    return provideModel();
  }

  public RedCheckContract.Model provideModel() {
    // No result is kept between calls, so each get() hits modelProvider again. toModel is
    // package-private, which ties this factory to its package.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
