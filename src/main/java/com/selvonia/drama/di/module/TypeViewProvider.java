/*
 * Gives Dagger the NoticeTypeContract.View2 stored in a TypeModule; get() just calls
 * provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns TypeModule's stored view, so every get() gives the same instance.
 */
public final class TypeViewProvider implements Factory<NoticeTypeContract.View2> {
  private final TypeModule module;

  public TypeViewProvider(TypeModule module) {
    this.module = module;
  }

  public static TypeViewProvider create(TypeModule module) {
    return new TypeViewProvider(module);
  }

  @Override
  public NoticeTypeContract.View2 get() {
    return provideView();
  }

  public NoticeTypeContract.View2 provideView() {
    // The module's field is read at each call, so a null view throws NullPointerException with
    // this message on every get().
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
