/*
 * Supplies NewFriendsContract.NewFriendsModel: on each get() it fetches a MsgNewFriendsModel from
 * modelProvider, converts it to the contract type through MsgNewFriendsModule.toModel, and throws
 * if the result is null. The constructor only stores its two arguments, and create() only passes
 * them on to it.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NewFriendsContract;
import com.selvonia.drama.mvp.model.MsgNewFriendsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MsgNewFriendsModule_ProvideModelFactory implements Factory<NewFriendsContract.NewFriendsModel> {
  private final MsgNewFriendsModule module;
  /**
   * Asked for a model on every get(), with no caching in this class.
   */
  private final Provider<MsgNewFriendsModel> modelProvider;

  public MsgNewFriendsModule_ProvideModelFactory(MsgNewFriendsModule module, Provider<MsgNewFriendsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MsgNewFriendsModule_ProvideModelFactory create(MsgNewFriendsModule module, Provider<MsgNewFriendsModel> modelProvider) {
    return new MsgNewFriendsModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public NewFriendsContract.NewFriendsModel get() {
    return provideModel();
  }

  public NewFriendsContract.NewFriendsModel provideModel() {
    // Because toModel returns its argument as is, a null from the provider is what this check
    // catches, raising NullPointerException with the message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
