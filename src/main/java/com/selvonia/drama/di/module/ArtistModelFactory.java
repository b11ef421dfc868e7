/*
 * Supplies the artist screen's model contract on each get(): it asks modelProvider for an
 * ArtistModel, passes it through ArtistModule.toModel, and rejects a null result. Nothing is
 * cached here, so whether calls share one model depends on the provider.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.ArtistTypeContract;
import com.selvonia.drama.mvp.model.ArtistModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArtistModelFactory implements Factory<ArtistTypeContract.ArtistTypeModel> {
  private final ArtistModule module;
  private final Provider<ArtistModel> modelProvider;

  public ArtistModelFactory(ArtistModule module, Provider<ArtistModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ArtistModelFactory create(ArtistModule module, Provider<ArtistModel> modelProvider) {
    return new ArtistModelFactory(module, modelProvider);
  }

  @Override
  public ArtistTypeContract.ArtistTypeModel get() {
    return provideModel();
  }

  /**
   * If toModel yields null, checkNotNull throws NullPointerException with the given message
   * instead of returning null.
   */
  public ArtistTypeContract.ArtistTypeModel provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
