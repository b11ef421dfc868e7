/*
 * Supplies NoticeDetailContract.Model to Dagger. get() forwards to provideModel(), which pulls a
 * NoticeDetailModel from modelProvider, hands it to the module's toModel, and rejects a null
 * result.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeDetailContract;
import com.selvonia.drama.mvp.model.NoticeDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NoticeDetailModule_ProvideModelFactory implements Factory<NoticeDetailContract.Model> {
  private final NoticeDetailModule module;
  private final Provider<NoticeDetailModel> modelProvider;

  public NoticeDetailModule_ProvideModelFactory(NoticeDetailModule module, Provider<NoticeDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static NoticeDetailModule_ProvideModelFactory create(NoticeDetailModule module, Provider<NoticeDetailModel> modelProvider) {
    return new NoticeDetailModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public NoticeDetailContract.Model get() {
    return provideModel();
  }

  /**
   * Each call asks modelProvider again, so whether callers share one model depends on how that
   * provider is scoped. A null from toModel raises NullPointerException with the message below
   * instead of being returned.
   */
  public NoticeDetailContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
