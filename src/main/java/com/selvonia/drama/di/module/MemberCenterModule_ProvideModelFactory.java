/*
 * Produces MemberContract.MemberModel on demand: get() takes a MemberCenterModel from
 * modelProvider, lets MemberCenterModule.toModel retype it, and insists the outcome is non-null.
 * create() is just a static alias for the constructor.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MemberContract;
import com.selvonia.drama.mvp.model.MemberCenterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MemberCenterModule_ProvideModelFactory implements Factory<MemberContract.MemberModel> {
  private final MemberCenterModule module;
  /**
   * Read on every get(); this factory caches nothing itself, so sharing depends on the provider's
   * scope.
   */
  private final Provider<MemberCenterModel> modelProvider;

  public MemberCenterModule_ProvideModelFactory(MemberCenterModule module, Provider<MemberCenterModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MemberCenterModule_ProvideModelFactory create(MemberCenterModule module, Provider<MemberCenterModel> modelProvider) {
    return new MemberCenterModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public MemberContract.MemberModel get() {
    return provideModel();
  }

  public MemberContract.MemberModel provideModel() {
    // Since toModel returns the same object it receives, this check guards against modelProvider
    // yielding null, throwing NullPointerException with the message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
