/*
 * Exposes the PayDataContract.View2 held in MyWalletModule as a Dagger Factory; get() just
 * forwards to provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PayDataContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MyWalletModule's stored view, so every get() gives the same instance.
 */
public final class MyWalletModule_ProvideViewFactory implements Factory<PayDataContract.View2> {
  private final MyWalletModule module;

  public MyWalletModule_ProvideViewFactory(MyWalletModule module) {
    this.module = module;
  }

  public static MyWalletModule_ProvideViewFactory create(MyWalletModule module) {
    return new MyWalletModule_ProvideViewFactory(module);
  }

  @Override
  public PayDataContract.View2 get() {
    return provideView();
  }

  public PayDataContract.View2 provideView() {
    // The view is checked on each request, not at module construction, so a null one causes a
    // NullPointerException here with the message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
