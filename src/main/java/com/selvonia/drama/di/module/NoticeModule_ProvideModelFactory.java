/*
 * Supplies TagContract.Model for Dagger by taking a NoticeModel from modelProvider and passing it
 * through NoticeModule.toModel, which returns the same object typed as the contract.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TagContract;
import com.selvonia.drama.mvp.model.NoticeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NoticeModule_ProvideModelFactory implements Factory<TagContract.Model> {
  private final NoticeModule module;
  private final Provider<NoticeModel> modelProvider;

  public NoticeModule_ProvideModelFactory(NoticeModule module, Provider<NoticeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static NoticeModule_ProvideModelFactory create(NoticeModule module, Provider<NoticeModel> modelProvider) {
    return new NoticeModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public TagContract.Model get() {
    return provideModel();
  }

  public TagContract.Model provideModel() {
    // The null check runs after toModel, so a provider that yields null fails here with
    // NullPointerException. Each get() calls modelProvider anew, and any sharing depends on how
    // that provider is scoped.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
