/*
 * Supplies UserActivity's presenter from a UserModule and the AppComponent. Compared with the
 * other components, the model here needs only the repository manager, and no Gson or image loader
 * is wired. newBuilder returns a Builder with userModule and initialize(AppComponent); build
 * checks both and constructs the component. The private initialize chains repository access into
 * UserModel, the module into the UserListContract model and view, and those together with the
 * error handler, app manager and application into UserPresenter, each cached per component by
 * DoubleCheck.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.UserModelProvider;
import com.selvonia.drama.di.module.UserModule;
import com.selvonia.drama.di.module.UserViewProvider;
import com.selvonia.drama.mvp.contract.UserListContract;
import com.selvonia.drama.mvp.model.UserModel;
import com.selvonia.drama.mvp.model.UserModelFactory;
import com.selvonia.drama.mvp.presenter.UserPresenter;
import com.selvonia.drama.mvp.presenter.UserPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.UserActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerUserComponent implements UserComponent {
  // Pulls the repository manager from the AppComponent on each get; it is the model's only input.
  private RepositoryManagerProvider repositoryManagerProvider;

  // Single UserModel for this component, created on first request.
  private Provider<UserModel> userModelProvider;

  // Exposed as UserListContract.UserListModel, the type the presenter factory takes.
  private Provider<UserListContract.UserListModel> contractModelProvider;

  private Provider<UserListContract.UserListView> contractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  // Created on the first inject and reused by later injects on the same component.
  private Provider<UserPresenter> presenterProvider;

  // Only Builder.build reaches this, after both inputs are confirmed.
  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  // Providers must be assigned before the factories that receive them, since each factory keeps
  // the reference it was given; here the application adapter is created after the model because
  // only the presenter uses it.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // UserModelFactory receives just the repository provider, unlike the models in the sibling
    // components.
    this.userModelProvider = DoubleCheck.provider(UserModelFactory.create(repositoryManagerProvider));
    this.contractModelProvider = DoubleCheck.provider(UserModelProvider.create(builder.userModule, userModelProvider));
    this.contractViewProvider = DoubleCheck.provider(UserViewProvider.create(builder.userModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // This factory takes five arguments in the order contract model, view, error handler, app
    // manager, application, which differs from the other presenters.
    this.presenterProvider = DoubleCheck.provider(UserPresenterFactory.create(contractModelProvider, contractViewProvider, rxErrorHandlerProvider, appManagerProvider, applicationProvider));
  }

  // get builds the model, view and presenter on first use; a null from the AppComponent surfaces
  // here as a NullPointerException.
  private UserActivity injectUserActivity(UserActivity instance) {
    // Hands the presenter to the framework's base activity
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(UserActivity activity) {
    injectUserActivity(activity);
  }

  // Both the module and the AppComponent must be set before build.
  public static final class Builder {
    private UserModule userModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null module throws NullPointerException immediately.
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Only stores the AppComponent and returns the builder, despite sharing a name with the
     * component's private initialize.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * With only the module set, build throws "com.jess.arms.di.component.AppComponent must be
     * set"; the module is checked first.
     */
    public UserComponent build() {
      if (userModule == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the AppComponent throws NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Consumed only by the presenter factory in this component.
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
