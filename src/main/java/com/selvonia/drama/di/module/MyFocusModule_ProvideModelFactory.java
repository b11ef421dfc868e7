/*
 * Provides MyAttentionContract.Model by taking a MyFocusModel from modelProvider on each request,
 * passing it through MyFocusModule.toModel and refusing null. get() and provideModel() are
 * interchangeable.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.MyAttentionContract;
import com.selvonia.drama.mvp.model.MyFocusModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyFocusModule_ProvideModelFactory implements Factory<MyAttentionContract.Model> {
  private final MyFocusModule module;
  /**
   * Called anew every time; this class holds no result between calls.
   */
  private final Provider<MyFocusModel> modelProvider;

  public MyFocusModule_ProvideModelFactory(MyFocusModule module, Provider<MyFocusModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MyFocusModule_ProvideModelFactory create(MyFocusModule module, Provider<MyFocusModel> modelProvider) {
    return new MyFocusModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public MyAttentionContract.Model get() {
    return provideModel();
  }

  public MyAttentionContract.Model provideModel() {
    // With toModel returning its input unchanged, a null MyFocusModel from the provider makes this
    // line throw NullPointerException with the message.
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
