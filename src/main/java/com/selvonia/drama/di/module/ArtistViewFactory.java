/*
 * Returns the view stored in ArtistModule on every get(), so each call yields the same instance
 * the module was built with.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.ArtistTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArtistViewFactory implements Factory<ArtistTypeContract.ArtistTypeView> {
  private final ArtistModule module;

  public ArtistViewFactory(ArtistModule module) {
    this.module = module;
  }

  public static ArtistViewFactory create(ArtistModule module) {
    return new ArtistViewFactory(module);
  }

  @Override
  public ArtistTypeContract.ArtistTypeView get() {
    return provideView();
  }

  /**
   * A module constructed with a null view makes this throw NullPointerException rather than return
   * null.
   */
  public ArtistTypeContract.ArtistTypeView provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
