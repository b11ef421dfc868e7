/*
 * Wires a presenter for FriendsActivity from a FriendsModule and an AppComponent, both of which
 * the builder needs before build(). No object is built in the constructor. The first inject builds
 * the presenter, pulling the contract model through the module and the rest from the AppComponent.
 */
package com.selvonia.drama.component;

import com.selvonia.drama.di.module.FriendsModule;
import com.selvonia.drama.mvp.contract.ShareContactsContract;
import com.selvonia.drama.mvp.model.FriendsModel;
import com.selvonia.drama.mvp.model.FriendsModelFactory;
import com.selvonia.drama.mvp.presenter.FriendsPresenter;
import com.selvonia.drama.mvp.presenter.FriendsPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.FriendsActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gives FriendsActivity its presenter. The model comes from FriendsModelFactory, the view from
 * FriendsModule, the shared objects from the AppComponent; model and presenter are built once per
 * component, on the first inject.
 */
public final class DaggerFriendsComponent implements FriendsComponent {
  private Provider<FriendsPresenter> friendsPresenterProvider;

  private DaggerFriendsComponent(Builder builder) {
    // The lambdas below capture these locals, so the component no longer depends on the builder
    // after construction.
    final AppComponent appComponent = builder.appComponent;
    final FriendsModule module = builder.friendsModule;
    // The model is built at most once per component, from the app component's repository manager,
    // Gson and Application.
    final Provider<FriendsModel> friendsModelProvider = DoubleCheck.provider(FriendsModelFactory.create(
        appComponent::repositoryManager, appComponent::gson, appComponent::application));
    // This adapts the cached FriendsModel into the ShareContactsModel type through the module. The
    // adapter itself is not cached.
    Provider<ShareContactsContract.ShareContactsModel> modelProvider =
        () -> module.provideModel(friendsModelProvider.get());
    // Only the presenter is cached here. The view and app-level objects come straight from
    // module::provideView and the app component's methods each time the factory asks.
    this.friendsPresenterProvider = DoubleCheck.provider(FriendsPresenterFactory.create(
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
  public void inject(FriendsActivity activity) {
    // Every activity injected through this component gets the presenter built on the first call.
    BaseActivity_MembersInjector.injectMPresenter(activity, friendsPresenterProvider.get());
  }

  public static final class Builder {
    private FriendsModule friendsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder friendsModule(FriendsModule friendsModule) {
      // A null module fails here with a NullPointerException rather than at build().
      this.friendsModule = Preconditions.checkNotNull(friendsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FriendsComponent build() {
      // The checks run in this order, so a builder missing both reports the module.
      if (friendsModule == null) {
        throw new IllegalStateException(FriendsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFriendsComponent(this);
    }
  }
}
