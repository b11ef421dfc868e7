/*
 * Supplies the plain model contract: each get() pulls a ChatModel from modelProvider and returns
 * it through ChatModule.toModel, which returns the same object. Nothing is cached, so instance
 * sharing depends on the provider.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PlainContract;
import com.selvonia.drama.mvp.model.ChatModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChatModelFactory implements Factory<PlainContract.PlainModel> {
  private final ChatModule module;
  private final Provider<ChatModel> modelProvider;

  public ChatModelFactory(ChatModule module, Provider<ChatModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ChatModelFactory create(ChatModule module, Provider<ChatModel> modelProvider) {
    return new ChatModelFactory(module, modelProvider);
  }

  @Override
  public PlainContract.PlainModel get() {
    return provideModel();
  }

  /**
   * A null from toModel triggers a NullPointerException with the given message.
   */
  public PlainContract.PlainModel provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
