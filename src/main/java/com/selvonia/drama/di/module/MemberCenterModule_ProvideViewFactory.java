/*
 * Exposes the MemberContract.MemberView stored in a MemberCenterModule as a Dagger Factory; get()
 * and provideView() return the same thing.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MemberContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MemberCenterModule's stored view, so every get() gives the same instance.
 */
public final class MemberCenterModule_ProvideViewFactory implements Factory<MemberContract.MemberView> {
  /**
   * Must be non-null; a null module fails only when get() first dereferences it.
   */
  private final MemberCenterModule module;

  public MemberCenterModule_ProvideViewFactory(MemberCenterModule module) {
    this.module = module;
  }

  public static MemberCenterModule_ProvideViewFactory create(MemberCenterModule module) {
    return new MemberCenterModule_ProvideViewFactory(module);
  }

  @Override
  public MemberContract.MemberView get() {
    return provideView();
  }

  public MemberContract.MemberView provideView() {
    // A null view passed to the module's constructor is rejected here, on use, as a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
