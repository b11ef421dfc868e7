/*
 * Supplies TopicContract.Model for the topic screen: each get() pulls a TopicModel from
 * modelProvider and returns it through TopicModule.toModel, unchanged.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TopicContract;
import com.selvonia.drama.mvp.model.TopicModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TopicModelProvider implements Factory<TopicContract.Model> {
  private final TopicModule module;
  private final Provider<TopicModel> modelProvider;

  public TopicModelProvider(TopicModule module, Provider<TopicModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static TopicModelProvider create(TopicModule module, Provider<TopicModel> modelProvider) {
    return new TopicModelProvider(module, modelProvider);
  }

  @Override
  public TopicContract.Model get() {
    return provideModel();
  }

  public TopicContract.Model provideModel() {
    // The check runs after toModel, so a null from modelProvider surfaces here as
    // NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
