/*
 * Produces the PlaceholderContract.Model binding from a MyInvitationModel: provideModel(), reached
 * through get(), fetches from modelProvider, narrows via MyInvitationModule.toModel and fails on
 * null. create() merely forwards to the constructor.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PlaceholderContract;
import com.selvonia.drama.mvp.model.MyInvitationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyInvitationModule_ProvideModelFactory implements Factory<PlaceholderContract.Model> {
  private final MyInvitationModule module;
  /**
   * Read on each get(); instance sharing is decided by the provider's scope.
   */
  private final Provider<MyInvitationModel> modelProvider;

  public MyInvitationModule_ProvideModelFactory(MyInvitationModule module, Provider<MyInvitationModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MyInvitationModule_ProvideModelFactory create(MyInvitationModule module, Provider<MyInvitationModel> modelProvider) {
    return new MyInvitationModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public PlaceholderContract.Model get() {
    return provideModel();
  }

  public PlaceholderContract.Model provideModel() {
    // toModel returns the same reference it gets, so null here can only come from modelProvider
    // and ends in a NullPointerException with the message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
