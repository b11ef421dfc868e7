/*
 * Gives Dagger the MsgDynContract.MsgDynView that MsgDynModule was constructed with; get() only
 * forwards to provideView().
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MsgDynContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MsgDynModule's stored view, so every get() gives the same instance.
 */
public final class MsgDynModule_ProvideViewFactory implements Factory<MsgDynContract.MsgDynView> {
  private final MsgDynModule module;

  public MsgDynModule_ProvideViewFactory(MsgDynModule module) {
    this.module = module;
  }

  public static MsgDynModule_ProvideViewFactory create(MsgDynModule module) {
    return new MsgDynModule_ProvideViewFactory(module);
  }

  @Override
  public MsgDynContract.MsgDynView get() {
    return provideView();
  }

  public MsgDynContract.MsgDynView provideView() {
    // Null is checked on each call, not at module construction, so a module built with a null view
    // breaks at the first request for it.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
