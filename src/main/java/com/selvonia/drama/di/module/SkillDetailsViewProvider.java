/*
 * Hands a SkillDetailsModule's view to Dagger as a Factory: get() goes through provideView(),
 * which reads module.getView() on each call and never caches it.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SkillDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns SkillDetailsModule's stored view, so every get() gives the same instance.
 */
public final class SkillDetailsViewProvider implements Factory<SkillDetailContract.View2> {
  private final SkillDetailsModule module;

  public SkillDetailsViewProvider(SkillDetailsModule module) {
    this.module = module;
  }

  public static SkillDetailsViewProvider create(SkillDetailsModule module) {
    return new SkillDetailsViewProvider(module);
  }

  @Override
  public SkillDetailContract.View2 get() {
    return provideView();
  }

  public SkillDetailContract.View2 provideView() {
    // A module constructed with a null view makes every call throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
