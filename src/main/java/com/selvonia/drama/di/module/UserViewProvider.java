/*
 * Gives Dagger the UserListContract.UserListView stored in a UserModule; create() only calls the
 * constructor, and get() delegates to provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.UserListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns UserModule's stored view, so every get() gives the same instance.
 */
public final class UserViewProvider implements Factory<UserListContract.UserListView> {
  private final UserModule module;

  public UserViewProvider(UserModule module) {
    this.module = module;
  }

  public static UserViewProvider create(UserModule module) {
    return new UserViewProvider(module);
  }

  @Override
  public UserListContract.UserListView get() {
    return provideView();
  }

  public UserListContract.UserListView provideView() {
    // Throws NullPointerException with this message if the module was built with a null view; the
    // view is not cached in this class.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
