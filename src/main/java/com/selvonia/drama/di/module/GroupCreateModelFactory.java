/*
 * Dagger provider for GroupInfoContract.GroupInfoModel. The constructor and create() only store a
 * GroupCreateModule and a GroupCreateModel provider, and get() does the rest.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.GroupInfoContract;
import com.selvonia.drama.mvp.model.GroupCreateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GroupCreateModelFactory implements Factory<GroupInfoContract.GroupInfoModel> {
  private final GroupCreateModule module;
  private final Provider<GroupCreateModel> modelProvider;

  public GroupCreateModelFactory(GroupCreateModule module, Provider<GroupCreateModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static GroupCreateModelFactory create(GroupCreateModule module, Provider<GroupCreateModel> modelProvider) {
    return new GroupCreateModelFactory(module, modelProvider);
  }

  @Override
  public GroupInfoContract.GroupInfoModel get() {
    return provideModel();
  }

  public GroupInfoContract.GroupInfoModel provideModel() {
    // Each call runs modelProvider.get(), then GroupCreateModule.toModel, which returns the same
    // object, then checkNotNull. For example, a null GroupCreateModel becomes NullPointerException
    // with this message instead of reaching the caller.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
