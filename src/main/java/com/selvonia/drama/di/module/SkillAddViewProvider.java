/*
 * Returns the TypeContract.View2 given to SkillAddModule's constructor whenever this Factory is
 * asked for it.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns SkillAddModule's stored view, so every get() gives the same instance.
 */
public final class SkillAddViewProvider implements Factory<TypeContract.View2> {
  private final SkillAddModule module;

  public SkillAddViewProvider(SkillAddModule module) {
    this.module = module;
  }

  public static SkillAddViewProvider create(SkillAddModule module) {
    return new SkillAddViewProvider(module);
  }

  /**
   * Routes through provideView so both entry points share its null check.
   */
  @Override
  public TypeContract.View2 get() {
    return provideView();
  }

  /**
   * Throws NullPointerException on each call if the view is null.
   */
  public TypeContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
