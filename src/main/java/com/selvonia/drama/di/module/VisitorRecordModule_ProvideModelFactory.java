/*
 * Supplies FriendsPageContract.FriendsPageModel from a VisitorRecordModel: get() calls
 * provideModel(), which takes a model from modelProvider, passes it through
 * VisitorRecordModule.toModel and rejects null. The module's stored view is not read here.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FriendsPageContract;
import com.selvonia.drama.mvp.model.VisitorRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VisitorRecordModule_ProvideModelFactory implements Factory<FriendsPageContract.FriendsPageModel> {
  private final VisitorRecordModule module;
  /**
   * Asked once per get(); this factory caches nothing.
   */
  private final Provider<VisitorRecordModel> modelProvider;

  public VisitorRecordModule_ProvideModelFactory(VisitorRecordModule module, Provider<VisitorRecordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static VisitorRecordModule_ProvideModelFactory create(VisitorRecordModule module, Provider<VisitorRecordModel> modelProvider) {
    return new VisitorRecordModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public FriendsPageContract.FriendsPageModel get() {
    return provideModel();
  }

  public FriendsPageContract.FriendsPageModel provideModel() {
    // A null from modelProvider throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
