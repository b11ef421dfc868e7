/*
 * Returns the JsonDataContract.View2 held by a SendDynModule when asked through Dagger's Factory
 * interface.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.JsonDataContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns SendDynModule's stored view, so every get() gives the same instance.
 */
public final class SendDynModule_ProvideViewFactory implements Factory<JsonDataContract.View2> {
  private final SendDynModule module;

  public SendDynModule_ProvideViewFactory(SendDynModule module) {
    this.module = module;
  }

  public static SendDynModule_ProvideViewFactory create(SendDynModule module) {
    return new SendDynModule_ProvideViewFactory(module);
  }

  /**
   * Shares provideView's path, so both entry points apply the same null check.
   */
  @Override
  public JsonDataContract.View2 get() {
    return provideView();
  }

  /**
   * A SendDynModule built with a null view makes this throw NullPointerException on each call.
   */
  public JsonDataContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
