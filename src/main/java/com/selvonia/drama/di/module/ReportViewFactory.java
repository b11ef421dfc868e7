/*
 * Exposes ReportModule's FormContract.View2 as a Factory, with a non-null check on the value
 * returned.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.FormContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns ReportModule's stored view, so every get() gives the same instance.
 */
public final class ReportViewFactory implements Factory<FormContract.View2> {
  private final ReportModule module;

  public ReportViewFactory(ReportModule module) {
    this.module = module;
  }

  public static ReportViewFactory create(ReportModule module) {
    return new ReportViewFactory(module);
  }

  @Override
  public FormContract.View2 get() {
    // get() and provideView() share one path, so both enforce the null check.
    return provideView();
  }

  /**
   * A module constructed with a null view makes this throw NullPointerException each time it is
   * called.
   */
  public FormContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
