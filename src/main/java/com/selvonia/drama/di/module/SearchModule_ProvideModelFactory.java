/*
 * Supplies SearchContract.Model by fetching a SearchModel from modelProvider and returning it
 * through SearchModule.toModel, which narrows the type without copying.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.SearchContract;
import com.selvonia.drama.mvp.model.SearchModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchModule_ProvideModelFactory implements Factory<SearchContract.Model> {
  private final SearchModule module;
  private final Provider<SearchModel> modelProvider;

  public SearchModule_ProvideModelFactory(SearchModule module, Provider<SearchModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Same as calling the constructor; neither argument is checked for null at this point.
   */
  public static SearchModule_ProvideModelFactory create(SearchModule module, Provider<SearchModel> modelProvider) {
    return new SearchModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public SearchContract.Model get() {
    return provideModel();
  }

  /**
   * The provider runs first; a null it returns reaches checkNotNull unchanged and raises
   * NullPointerException.
   */
  public SearchContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
