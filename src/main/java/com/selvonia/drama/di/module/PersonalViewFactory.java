/*
 * Supplies UserInfoContract.View2 from the view PersonalModule was constructed with. get() just
 * forwards to provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.UserInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns PersonalModule's stored view, so every get() gives the same instance.
 */
public final class PersonalViewFactory implements Factory<UserInfoContract.View2> {
  private final PersonalModule module;

  public PersonalViewFactory(PersonalModule module) {
    this.module = module;
  }

  public static PersonalViewFactory create(PersonalModule module) {
    return new PersonalViewFactory(module);
  }

  @Override
  public UserInfoContract.View2 get() {
    return provideView();
  }

  public UserInfoContract.View2 provideView() {
    // getView returns the field as stored, so a module built with null makes this throw
    // NullPointerException on the first injection.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
