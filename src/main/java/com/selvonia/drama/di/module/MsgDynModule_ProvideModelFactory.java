/*
 * Turns a MsgDynModel from modelProvider into the MsgDynContract.MsgDynModel2 binding by way of
 * MsgDynModule.toModel, failing fast on null. Each get() goes through provideModel(), so both
 * calls behave identically.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MsgDynContract;
import com.selvonia.drama.mvp.model.MsgDynModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MsgDynModule_ProvideModelFactory implements Factory<MsgDynContract.MsgDynModel2> {
  private final MsgDynModule module;
  /**
   * Consulted afresh on each get(); any reuse of instances comes from the provider, not from here.
   */
  private final Provider<MsgDynModel> modelProvider;

  public MsgDynModule_ProvideModelFactory(MsgDynModule module, Provider<MsgDynModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MsgDynModule_ProvideModelFactory create(MsgDynModule module, Provider<MsgDynModel> modelProvider) {
    return new MsgDynModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public MsgDynContract.MsgDynModel2 get() {
    return provideModel();
  }

  public MsgDynContract.MsgDynModel2 provideModel() {
    // toModel passes its input straight back, so a null MsgDynModel triggers the
    // NullPointerException here.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
