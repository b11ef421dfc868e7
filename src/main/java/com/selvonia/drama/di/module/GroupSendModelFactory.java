/*
 * Dagger provider for PayMapContract.PayMapModel. Each get() fetches a GroupSendModel from
 * modelProvider, passes it through GroupSendModule.toModel, which returns it unchanged, and
 * null-checks it. No result is cached, so sharing one model depends on the provider's scope.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayMapContract;
import com.selvonia.drama.mvp.model.GroupSendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GroupSendModelFactory implements Factory<PayMapContract.PayMapModel> {
  private final GroupSendModule module;
  private final Provider<GroupSendModel> modelProvider;

  public GroupSendModelFactory(GroupSendModule module, Provider<GroupSendModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static GroupSendModelFactory create(GroupSendModule module, Provider<GroupSendModel> modelProvider) {
    return new GroupSendModelFactory(module, modelProvider);
  }

  @Override
  public PayMapContract.PayMapModel get() {
    return provideModel();
  }

  public PayMapContract.PayMapModel provideModel() {
    // A null from modelProvider passes through toModel and triggers NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
