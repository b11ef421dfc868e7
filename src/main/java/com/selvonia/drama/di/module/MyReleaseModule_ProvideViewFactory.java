/*
 * Returns NoticeListContract.View2 from a MyReleaseModule through Dagger's Factory interface;
 * get() calls provideView(), and create() matches the constructor.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.NoticeListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns MyReleaseModule's stored view, so every get() gives the same instance.
 */
public final class MyReleaseModule_ProvideViewFactory implements Factory<NoticeListContract.View2> {
  private final MyReleaseModule module;

  public MyReleaseModule_ProvideViewFactory(MyReleaseModule module) {
    this.module = module;
  }

  public static MyReleaseModule_ProvideViewFactory create(MyReleaseModule module) {
    return new MyReleaseModule_ProvideViewFactory(module);
  }

  @Override
  public NoticeListContract.View2 get() {
    return provideView();
  }

  public NoticeListContract.View2 provideView() {
    // A null view passes MyReleaseModule's constructor unchecked and is rejected only here, as a
    // NullPointerException, when the view is asked for.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
