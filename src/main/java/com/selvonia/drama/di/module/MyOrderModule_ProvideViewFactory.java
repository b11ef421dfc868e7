/*
 * Makes the MyOrderContract.View stored in MyOrderModule available to Dagger; get() defers to
 * provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MyOrderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MyOrderModule's stored view, so every get() gives the same instance.
 */
public final class MyOrderModule_ProvideViewFactory implements Factory<MyOrderContract.View> {
  private final MyOrderModule module;

  public MyOrderModule_ProvideViewFactory(MyOrderModule module) {
    this.module = module;
  }

  public static MyOrderModule_ProvideViewFactory create(MyOrderModule module) {
    return new MyOrderModule_ProvideViewFactory(module);
  }

  @Override
  public MyOrderContract.View get() {
    return provideView();
  }

  public MyOrderContract.View provideView() {
    // Null is only detected on request, so a MyOrderModule constructed with a null view throws
    // NullPointerException here rather than when it is created.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
