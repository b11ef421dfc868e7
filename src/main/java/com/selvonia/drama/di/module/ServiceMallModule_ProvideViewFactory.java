/*
 * Exposes the SkillListContract.View2 given to ServiceMallModule's constructor as a Factory,
 * refusing to return null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SkillListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns ServiceMallModule's stored view, so every get() gives the same instance.
 */
public final class ServiceMallModule_ProvideViewFactory implements Factory<SkillListContract.View2> {
  private final ServiceMallModule module;

  /**
   * Stores the module only; the view is read from it each time get() runs.
   */
  public ServiceMallModule_ProvideViewFactory(ServiceMallModule module) {
    this.module = module;
  }

  public static ServiceMallModule_ProvideViewFactory create(ServiceMallModule module) {
    return new ServiceMallModule_ProvideViewFactory(module);
  }

  @Override
  public SkillListContract.View2 get() {
    return provideView();
  }

  /**
   * Throws NullPointerException with this message if the stored view is null.
   */
  public SkillListContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
