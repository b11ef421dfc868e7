/*
 * Lets Dagger obtain the EmptyContract.EmptyView held by a MyCertificationModule; get() delegates
 * to provideView() and create() mirrors the constructor.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.EmptyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MyCertificationModule's stored view, so every get() gives the same instance.
 */
public final class MyCertificationModule_ProvideViewFactory implements Factory<EmptyContract.EmptyView> {
  private final MyCertificationModule module;

  public MyCertificationModule_ProvideViewFactory(MyCertificationModule module) {
    this.module = module;
  }

  public static MyCertificationModule_ProvideViewFactory create(MyCertificationModule module) {
    return new MyCertificationModule_ProvideViewFactory(module);
  }

  @Override
  public EmptyContract.EmptyView get() {
    return provideView();
  }

  public EmptyContract.EmptyView provideView() {
    // Checked per call rather than when the module is built, so a null view from the module's
    // constructor shows up here as a NullPointerException.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
