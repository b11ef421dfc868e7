/*
 * Hands the MyAttentionContract.View2 stored in MyFocusModule to Dagger; get() simply calls
 * provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MyAttentionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MyFocusModule's stored view, so every get() gives the same instance.
 */
public final class MyFocusModule_ProvideViewFactory implements Factory<MyAttentionContract.View2> {
  private final MyFocusModule module;

  public MyFocusModule_ProvideViewFactory(MyFocusModule module) {
    this.module = module;
  }

  public static MyFocusModule_ProvideViewFactory create(MyFocusModule module) {
    return new MyFocusModule_ProvideViewFactory(module);
  }

  @Override
  public MyAttentionContract.View2 get() {
    return provideView();
  }

  public MyAttentionContract.View2 provideView() {
    // A null view given to MyFocusModule is not rejected there; it fails here, when the view is
    // requested, as a NullPointerException with this message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
