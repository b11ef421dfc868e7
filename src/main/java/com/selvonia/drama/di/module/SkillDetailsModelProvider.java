/*
 * Supplies SkillDetailContract.Model: a SkillDetailsModel from modelProvider is passed to the
 * module's toModel and the result is null-checked before being returned.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SkillDetailContract;
import com.selvonia.drama.mvp.model.SkillDetailsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SkillDetailsModelProvider implements Factory<SkillDetailContract.Model> {
  private final SkillDetailsModule module;
  /**
   * Asked once per get(); this factory keeps no instance of its own, so reuse depends on the
   * provider.
   */
  private final Provider<SkillDetailsModel> modelProvider;

  public SkillDetailsModelProvider(SkillDetailsModule module, Provider<SkillDetailsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SkillDetailsModelProvider create(SkillDetailsModule module, Provider<SkillDetailsModel> modelProvider) {
    return new SkillDetailsModelProvider(module, modelProvider);
  }

  @Override
  public SkillDetailContract.Model get() {
    return provideModel();
  }

  /**
   * The provider runs before toModel; if toModel's result is null, checkNotNull throws
   * NullPointerException with the message below.
   */
  public SkillDetailContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
