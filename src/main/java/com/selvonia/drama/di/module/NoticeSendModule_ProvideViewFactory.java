/*
 * Gives Dagger an ArrayDataContract.View2 by returning the view NoticeSendModule was constructed
 * with, guarded against null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.ArrayDataContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns NoticeSendModule's stored view, so every get() gives the same instance.
 */
public final class NoticeSendModule_ProvideViewFactory implements Factory<ArrayDataContract.View2> {
  private final NoticeSendModule module;

  public NoticeSendModule_ProvideViewFactory(NoticeSendModule module) {
    this.module = module;
  }

  public static NoticeSendModule_ProvideViewFactory create(NoticeSendModule module) {
    return new NoticeSendModule_ProvideViewFactory(module);
  }

  @Override
  public ArrayDataContract.View2 get() {
    return provideView();
  }

  public ArrayDataContract.View2 provideView() {
    // The module stores its view in a field and getView has no logic, so this null check is the
    // only place a missing view surfaces, as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
