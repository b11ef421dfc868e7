/*
 * Wires a presenter for DynLocationActivity from a DynLocationModule and an AppComponent, both of
 * which the builder needs before build(). The constructor only links providers. Nothing is created
 * until inject first asks for the presenter, which then pulls its model through the module and its
 * other dependencies from the AppComponent.
 */
package com.selvonia.drama.component;

import com.selvonia.drama.di.module.DynLocationModule;
import com.selvonia.drama.mvp.contract.DynLocationContract;
import com.selvonia.drama.mvp.model.DynLocationModel;
import com.selvonia.drama.mvp.model.DynLocationModelFactory;
import com.selvonia.drama.mvp.presenter.DynLocationPresenter;
import com.selvonia.drama.mvp.presenter.DynLocationPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.DynLocationActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives DynLocationActivity its presenter. The model comes from DynLocationModelFactory, the view from
 * DynLocationModule, the shared objects from the AppComponent; model and presenter are built once per
 * component, on the first inject.
 */
public final class DaggerDynLocationComponent implements DynLocationComponent {
  private Provider<DynLocationPresenter> dynLocationPresenterProvider;

  private DaggerDynLocationComponent(Builder builder) {
    // Both builder fields are copied into locals once, so the lambdas below capture these objects,
    // not the builder.
    final AppComponent appComponent = builder.appComponent;
    final DynLocationModule module = builder.dynLocationModule;
    // This is cached, so the repository manager, Gson and Application are fetched from the app
    // component only when the model is first built.
    final Provider<DynLocationModel> dynLocationModelProvider = DoubleCheck.provider(DynLocationModelFactory.create(
        appComponent::repositoryManager, appComponent::gson, appComponent::application));
    // This provider is not cached, so each get() calls provideModel again, though it always hands
    // over the same cached model object.
    Provider<DynLocationContract.DynLocationModel2> modelProvider =
        () -> module.provideModel(dynLocationModelProvider.get());
    // The method references are uncached and call the module or app component whenever they are
    // asked. The outer DoubleCheck keeps the presenter from the first get().
    this.dynLocationPresenterProvider = DoubleCheck.provider(DynLocationPresenterFactory.newInstance(
        modelProvider,
        module::provideView,
        appComponent::rxErrorHandler,
        appComponent::application,
        appComponent::imageLoader,
        appComponent::appManager));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(DynLocationActivity activity) {
    // Repeated calls on one component hand every activity the same presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(activity, dynLocationPresenterProvider.get());
  }

  public static final class Builder {
    private DynLocationModule dynLocationModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder dynLocationModule(DynLocationModule dynLocationModule) {
      this.dynLocationModule = Preconditions.checkNotNull(dynLocationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DynLocationComponent build() {
      // The module is checked first, so when both are unset the exception names the module.
      if (dynLocationModule == null) {
        throw new IllegalStateException(DynLocationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDynLocationComponent(this);
    }
  }
}
