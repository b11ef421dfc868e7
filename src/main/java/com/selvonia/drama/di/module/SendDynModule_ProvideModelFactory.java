/*
 * Maps a SendDynModel from the injected provider to JsonDataContract.Model through
 * SendDynModule.toModel, which returns the same reference, then rejects null.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.JsonDataContract;
import com.selvonia.drama.mvp.model.SendDynModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SendDynModule_ProvideModelFactory implements Factory<JsonDataContract.Model> {
  private final SendDynModule module;
  /**
   * Called once per get(); this factory adds no caching of its own.
   */
  private final Provider<SendDynModel> modelProvider;

  public SendDynModule_ProvideModelFactory(SendDynModule module, Provider<SendDynModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SendDynModule_ProvideModelFactory create(SendDynModule module, Provider<SendDynModel> modelProvider) {
    return new SendDynModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public JsonDataContract.Model get() {
    return provideModel();
  }

  /**
   * If modelProvider.get() returns null, toModel passes it on and checkNotNull throws
   * NullPointerException with this message.
   */
  public JsonDataContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
