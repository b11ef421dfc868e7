/*
 * Provides the map post model contract backed by CancelOrderModel: each get() fetches an instance
 * from modelProvider and returns it via CancelOrderModule.toModel unchanged. The factory holds no
 * instance itself, so sharing between calls rests entirely on the provider passed in.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MapPostContract;
import com.selvonia.drama.mvp.model.CancelOrderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CancelOrderModelFactory implements Factory<MapPostContract.MapPostModel> {
  private final CancelOrderModule module;
  private final Provider<CancelOrderModel> modelProvider;

  public CancelOrderModelFactory(CancelOrderModule module, Provider<CancelOrderModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CancelOrderModelFactory create(CancelOrderModule module, Provider<CancelOrderModel> modelProvider) {
    return new CancelOrderModelFactory(module, modelProvider);
  }

  @Override
  public MapPostContract.MapPostModel get() {
    return provideModel();
  }

  /**
   * checkNotNull throws NullPointerException with the message below when toModel returns null.
   */
  public MapPostContract.MapPostModel provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
