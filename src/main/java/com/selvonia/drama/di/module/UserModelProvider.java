/*
 * Supplies UserListContract.UserListModel for the user list: each get() takes a UserModel from
 * modelProvider and returns it through UserModule.toModel, which only narrows the type.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.UserListContract;
import com.selvonia.drama.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserModelProvider implements Factory<UserListContract.UserListModel> {
  private final UserModule module;
  private final Provider<UserModel> modelProvider;

  public UserModelProvider(UserModule module, Provider<UserModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static UserModelProvider create(UserModule module, Provider<UserModel> modelProvider) {
    return new UserModelProvider(module, modelProvider);
  }

  @Override
  public UserListContract.UserListModel get() {
    return provideModel();
  }

  public UserListContract.UserListModel provideModel() {
    // modelProvider.get() runs before the null check, so a null model ends as NullPointerException
    // instead of a null binding.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
