/*
 * Supplies the SkillListContract.Model binding: each request takes a ServiceMallModel from
 * modelProvider and returns it via ServiceMallModule.toModel, which only narrows the static type,
 * after a null check.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SkillListContract;
import com.selvonia.drama.mvp.model.ServiceMallModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceMallModule_ProvideModelFactory implements Factory<SkillListContract.Model> {
  private final ServiceMallModule module;
  private final Provider<ServiceMallModel> modelProvider;

  public ServiceMallModule_ProvideModelFactory(ServiceMallModule module, Provider<ServiceMallModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Equivalent to the constructor; both references are stored as given, with no null check.
   */
  public static ServiceMallModule_ProvideModelFactory create(ServiceMallModule module, Provider<ServiceMallModel> modelProvider) {
    return new ServiceMallModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public SkillListContract.Model get() {
    return provideModel();
  }

  /**
   * A null model from the provider surfaces here as NullPointerException.
   */
  public SkillListContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
