/*
 * Binds NoticeListContract.Model to a MyReleaseModel: provideModel(), reached through get(), takes
 * one from modelProvider, narrows it with MyReleaseModule.toModel and checks the result for null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeListContract;
import com.selvonia.drama.mvp.model.MyReleaseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyReleaseModule_ProvideModelFactory implements Factory<NoticeListContract.Model> {
  private final MyReleaseModule module;
  /**
   * Asked on each get(); whether the same MyReleaseModel comes back each time depends on the
   * provider, not on this class.
   */
  private final Provider<MyReleaseModel> modelProvider;

  public MyReleaseModule_ProvideModelFactory(MyReleaseModule module, Provider<MyReleaseModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MyReleaseModule_ProvideModelFactory create(MyReleaseModule module, Provider<MyReleaseModel> modelProvider) {
    return new MyReleaseModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public NoticeListContract.Model get() {
    return provideModel();
  }

  public NoticeListContract.Model provideModel() {
    // Since toModel gives back what it receives, a null from modelProvider fails here with a
    // NullPointerException carrying the message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
