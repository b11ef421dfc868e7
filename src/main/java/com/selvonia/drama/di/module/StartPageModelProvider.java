/*
 * Supplies the start page's BlankContract.Model: provideModel() takes a StartPageModel from
 * modelProvider and returns it through StartPageModule.toModel, which only narrows the type.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.BlankContract;
import com.selvonia.drama.mvp.model.StartPageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StartPageModelProvider implements Factory<BlankContract.Model> {
  private final StartPageModule module;
  private final Provider<StartPageModel> modelProvider;

  public StartPageModelProvider(StartPageModule module, Provider<StartPageModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static StartPageModelProvider create(StartPageModule module, Provider<StartPageModel> modelProvider) {
    return new StartPageModelProvider(module, modelProvider);
  }

  @Override
  public BlankContract.Model get() {
    return provideModel();
  }

  public BlankContract.Model provideModel() {
    // A null from modelProvider passes through toModel and becomes a NullPointerException here, so
    // get() never returns null.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
