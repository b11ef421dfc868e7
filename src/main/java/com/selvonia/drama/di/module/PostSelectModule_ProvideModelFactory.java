/*
 * Supplies PostContract.Model. provideModel() fetches a PostSelectModel from modelProvider, passes
 * it to PostSelectModule.toModel, and returns that same object once checkNotNull confirms it is
 * non-null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PostContract;
import com.selvonia.drama.mvp.model.PostSelectModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PostSelectModule_ProvideModelFactory implements Factory<PostContract.Model> {
  private final PostSelectModule module;
  private final Provider<PostSelectModel> modelProvider;

  public PostSelectModule_ProvideModelFactory(PostSelectModule module, Provider<PostSelectModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static PostSelectModule_ProvideModelFactory create(PostSelectModule module, Provider<PostSelectModel> modelProvider) {
    return new PostSelectModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public PostContract.Model get() {
    return provideModel();
  }

  public PostContract.Model provideModel() {
    // Each call reaches modelProvider again, so any sharing of the model comes from that
    // provider's scope. A null becomes a NullPointerException.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
