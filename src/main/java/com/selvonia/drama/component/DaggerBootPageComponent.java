/*
 * Creates the boot page presenter and injects it into a BootPageActivity. Builder collects a
 * BootPageModule and an AppComponent, and build throws if either is absent. initialize then links
 * factories into a graph whose leaves are six nested providers reading from the AppComponent.
 * DoubleCheck wraps the model, both contract objects and the presenter, so the first inject call
 * builds them and later calls reuse them. The nested providers stay uncached and turn a null
 * accessor result into a NullPointerException.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.BootPageModule;
import com.selvonia.drama.di.module.BootPageViewFactory;
import com.selvonia.drama.mvp.contract.BaseEmptyContract;
import com.selvonia.drama.mvp.model.BootPageModel;
import com.selvonia.drama.mvp.model.BootPageModelFactory;
import com.selvonia.drama.mvp.presenter.BootPagePresenter;
import com.selvonia.drama.mvp.presenter.BootPagePresenterFactory;
import com.selvonia.drama.mvp.ui.activity.BootPageActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerBootPageComponent implements BootPageComponent {
  /**
   * These hold just the AppComponent reference; every get() calls the matching AppComponent
   * accessor anew.
   */
  private GsonProvider gsonProvider;

  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Lazily created once, from the repository manager, Gson and Application providers.
   */
  private Provider<BootPageModel> bootPageModelProvider;

  /**
   * Supplies BaseEmptyContract.BaseEmptyModel, built from the module and the cached BootPageModel.
   */
  private Provider<BaseEmptyContract.BaseEmptyModel> bootPageViewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  /**
   * Supplies BaseEmptyContract.BaseEmptyView straight from the BootPageModule.
   */
  private Provider<BaseEmptyContract.BaseEmptyView> bootPageRepositoryProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private IntegrationProvider integrationProvider;

  /**
   * Shared across inject calls: two activities injected by one component get the same
   * BootPagePresenter.
   */
  private Provider<BootPagePresenter> bootPagePresenterProvider;

  private DaggerBootPageComponent(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are filled in dependency order because each factory takes the current field values.
   * Reordering so the presenter comes before, say, bootPageViewProvider would give its factory a
   * null provider. No AppComponent accessor runs during this method.
   */
  private void initialize(final Builder builder) {
    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);
    this.gsonProvider =
        new GsonProvider(builder.appComponent);
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    this.bootPageModelProvider =
        DoubleCheck.provider(
                BootPageModelFactory.create(
                    appManagerProvider, gsonProvider, applicationProvider));
    // Fully qualified to avoid the imported mvp.model BootPageModelFactory, which builds
    // BootPageModel rather than the contract model.
    this.bootPageViewProvider =
        DoubleCheck.provider(
                com.selvonia.drama.di.module.BootPageModelFactory.create(builder.bootPageModule, bootPageModelProvider));
    this.bootPageRepositoryProvider =
        DoubleCheck.provider(BootPageViewFactory.create(builder.bootPageModule));
    this.errorHandlerProvider =
        new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);
    this.integrationProvider =
        new IntegrationProvider(builder.appComponent);
    // Several inputs are raw Provider types, so a swapped argument compiles with only an unchecked
    // warning and later fails with ClassCastException.
    this.bootPagePresenterProvider =
        DoubleCheck.provider(
                BootPagePresenterFactory.create(
                    bootPageViewProvider,
                    bootPageRepositoryProvider,
                    errorHandlerProvider,
                    applicationProvider,
                    imageLoaderProvider,
                    integrationProvider));
  }

  @Override
  public void inject(BootPageActivity activity) {
    injectBootPageActivity(activity);
  }

  private BootPageActivity injectBootPageActivity(BootPageActivity instance) {
    // Requesting the presenter here is the first point where the AppComponent is queried. Any null
    // accessor result throws NullPointerException from this call.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, bootPagePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private BootPageModule bootPageModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The two checks run in order: with neither input set, the message names BootPageModule; with
     * only the module set, it names AppComponent.
     */
    public BootPageComponent build() {
      if (bootPageModule == null) {
        throw new IllegalStateException(BootPageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBootPageComponent(this);
    }

    public Builder bootPageModule(BootPageModule bootPageModule) {
      // A null module fails right here rather than at build.
      this.bootPageModule = Preconditions.checkNotNull(bootPageModule);
      return this;
    }

    /**
     * Stores the AppComponent for build; calling it again replaces the earlier value.
     */
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class GsonProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.google.gson.Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Despite the class name, this returns repositoryManager(), the IRepositoryManager the model
     * factory needs.
     */
    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * The Application feeds both the model factory and the presenter factory.
     */
    @Override
    public Application get() {
      return Preconditions.checkNotNull(
              appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
              appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IntegrationProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    IntegrationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Supplies appManager(), passed as the last presenter argument.
     */
    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
