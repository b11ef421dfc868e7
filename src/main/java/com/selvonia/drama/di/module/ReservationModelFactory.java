/*
 * Turns a ReservationModel from an injected provider into a SingleSubmitContract.Model via
 * ReservationModule.toModel, an identity narrowing, and checks the result for null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SingleSubmitContract;
import com.selvonia.drama.mvp.model.ReservationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReservationModelFactory implements Factory<SingleSubmitContract.Model> {
  private final ReservationModule module;
  private final Provider<ReservationModel> modelProvider;

  public ReservationModelFactory(ReservationModule module, Provider<ReservationModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ReservationModelFactory create(ReservationModule module, Provider<ReservationModel> modelProvider) {
    return new ReservationModelFactory(module, modelProvider);
  }

  @Override
  public SingleSubmitContract.Model get() {
    return provideModel();
  }

  /**
   * Order is fixed: the provider is called first, then toModel; a null from the provider passes
   * through toModel untouched, so checkNotNull throws NullPointerException with the message below.
   */
  public SingleSubmitContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
