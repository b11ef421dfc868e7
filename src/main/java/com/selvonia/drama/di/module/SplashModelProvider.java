/*
 * Supplies the splash screen's OpenScreenAdContract.Model: get() calls provideModel(), which takes
 * a SplashModel from modelProvider, passes it through SplashModule.toModel unchanged and rejects
 * null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.OpenScreenAdContract;
import com.selvonia.drama.mvp.model.SplashModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SplashModelProvider implements Factory<OpenScreenAdContract.Model> {
  private final SplashModule module;
  /**
   * Queried on every get(); nothing is cached here, so repeated calls share an instance only if
   * this provider returns one.
   */
  private final Provider<SplashModel> modelProvider;

  public SplashModelProvider(SplashModule module, Provider<SplashModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SplashModelProvider create(SplashModule module, Provider<SplashModel> modelProvider) {
    return new SplashModelProvider(module, modelProvider);
  }

  @Override
  public OpenScreenAdContract.Model get() {
    return provideModel();
  }

  public OpenScreenAdContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
