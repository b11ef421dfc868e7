/*
 * Provides TypeContract.Model by taking a SkillAddModel from the injected provider and returning
 * it via SkillAddModule.toModel, an identity narrowing, after checking for null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.TypeContract;
import com.selvonia.drama.mvp.model.SkillAddModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SkillAddModelProvider implements Factory<TypeContract.Model> {
  private final SkillAddModule module;
  private final Provider<SkillAddModel> modelProvider;

  public SkillAddModelProvider(SkillAddModule module, Provider<SkillAddModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Static shortcut for the constructor; arguments are stored without checks.
   */
  public static SkillAddModelProvider create(SkillAddModule module, Provider<SkillAddModel> modelProvider) {
    return new SkillAddModelProvider(module, modelProvider);
  }

  @Override
  public TypeContract.Model get() {
    return provideModel();
  }

  /**
   * The provider is called on every invocation; a null result throws NullPointerException here.
   */
  public TypeContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
