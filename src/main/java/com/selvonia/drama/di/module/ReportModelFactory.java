/*
 * Supplies a FormContract.Model by taking a ReportModel from the given provider and passing it
 * through ReportModule.toModel, which returns it unchanged as the contract type.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.model.ReportModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReportModelFactory implements Factory<FormContract.Model> {
  private final ReportModule module;
  /**
   * Asked once per get(); whether that yields a fresh ReportModel or a shared one is decided by
   * this provider, not here.
   */
  private final Provider<ReportModel> modelProvider;

  public ReportModelFactory(ReportModule module, Provider<ReportModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ReportModelFactory create(ReportModule module, Provider<ReportModel> modelProvider) {
    return new ReportModelFactory(module, modelProvider);
  }

  @Override
  public FormContract.Model get() {
    return provideModel();
  }

  public FormContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
