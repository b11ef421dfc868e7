/*
 * Wires MyCertificationModel into the EmptyContract.EmptyModel binding: get() calls
 * provideModel(), which pulls an instance from modelProvider, retypes it with
 * MyCertificationModule.toModel and checks it for null. The module is needed only for that toModel
 * call.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.EmptyContract;
import com.selvonia.drama.mvp.model.MyCertificationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyCertificationModule_ProvideModelFactory implements Factory<EmptyContract.EmptyModel> {
  private final MyCertificationModule module;
  /**
   * Hit once per get(); this factory stores no model of its own.
   */
  private final Provider<MyCertificationModel> modelProvider;

  public MyCertificationModule_ProvideModelFactory(MyCertificationModule module, Provider<MyCertificationModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MyCertificationModule_ProvideModelFactory create(MyCertificationModule module, Provider<MyCertificationModel> modelProvider) {
    return new MyCertificationModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public EmptyContract.EmptyModel get() {
    return provideModel();
  }

  public EmptyContract.EmptyModel provideModel() {
    // toModel adds no conversion, so the only way to fail here is a null from modelProvider, which
    // becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
