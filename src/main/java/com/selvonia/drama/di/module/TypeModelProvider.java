/*
 * Supplies NoticeTypeContract.Model from a TypeModel: provideModel() asks modelProvider once per
 * call and passes the result through TypeModule.toModel, which returns it as is.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeTypeContract;
import com.selvonia.drama.mvp.model.TypeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TypeModelProvider implements Factory<NoticeTypeContract.Model> {
  private final TypeModule module;
  /**
   * Not cached here: whether successive get() calls return the same TypeModel is decided by this
   * provider.
   */
  private final Provider<TypeModel> modelProvider;

  public TypeModelProvider(TypeModule module, Provider<TypeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static TypeModelProvider create(TypeModule module, Provider<TypeModel> modelProvider) {
    return new TypeModelProvider(module, modelProvider);
  }

  @Override
  public NoticeTypeContract.Model get() {
    return provideModel();
  }

  public NoticeTypeContract.Model provideModel() {
    // A null from modelProvider throws NullPointerException here.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
