/*
 * Gives back the view held by ChatModule, so each get() returns the one instance the module was
 * built with.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.PlainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatViewFactory implements Factory<PlainContract.PlainView> {
  private final ChatModule module;

  public ChatViewFactory(ChatModule module) {
    this.module = module;
  }

  public static ChatViewFactory create(ChatModule module) {
    return new ChatViewFactory(module);
  }

  @Override
  public PlainContract.PlainView get() {
    return provideView();
  }

  /**
   * Throws NullPointerException if the module holds a null view.
   */
  public PlainContract.PlainView provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
