/*
 * Supplies UserInfoContract.Model for injection. provideModel() gets a PersonalModel from
 * modelProvider, PersonalModule.toModel returns that object as the contract type, and checkNotNull
 * guards the result.
 */
package com.selvonia.drama.di.module;

import com.selvonia.drama.mvp.contract.UserInfoContract;
import com.selvonia.drama.mvp.model.PersonalModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PersonalModule_ProvideModelFactory implements Factory<UserInfoContract.Model> {
  private final PersonalModule module;
  /**
   * Queried on every provideModel() call. Whether the same PersonalModel comes back each time
   * depends on how this provider is scoped.
   */
  private final Provider<PersonalModel> modelProvider;

  public PersonalModule_ProvideModelFactory(PersonalModule module, Provider<PersonalModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static PersonalModule_ProvideModelFactory create(PersonalModule module, Provider<PersonalModel> modelProvider) {
    return new PersonalModule_ProvideModelFactory(module, modelProvider);
  }

  @Override
  public UserInfoContract.Model get() {
    return provideModel();
  }

  public UserInfoContract.Model provideModel() {
    return Preconditions.checkNotNull(module.toModel(
        modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
