/*
 * Builds the address screen's presenter and injects it into an AddressActivity. Every shared
 * service comes from an AppComponent. Builder collects an AddressModule and the AppComponent,
 * build stops if either is missing, and the constructor runs initialize to assemble a chain of
 * providers. Six nested providers forward to AppComponent accessors and reject null results. The
 * model, the two module-supplied contract objects and the presenter are wrapped in DoubleCheck, so
 * each is created once per component, on first request.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.AddressModule;
import com.selvonia.drama.di.module.AddressModuleModelFactory;
import com.selvonia.drama.di.module.BaseViewProvider;
import com.selvonia.drama.mvp.contract.CityListContract;
import com.selvonia.drama.mvp.model.AddressModel;
import com.selvonia.drama.mvp.model.AddressModelFactory;
import com.selvonia.drama.mvp.presenter.AddressPresenter;
import com.selvonia.drama.mvp.presenter.AddressPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.AddressActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerAddressComponent implements AddressComponent {
  /**
   * The six nested providers hold only the AppComponent and call it again on every get(), so this
   * class caches nothing they return.
   */
  private GsonProvider gsonProvider;

  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * DoubleCheck makes this lazy and single: the first get() builds one AddressModel from the
   * repository manager, Gson and Application providers, and every later get() returns that object.
   */
  private Provider<AddressModel> addressModelProvider;

  /**
   * Supplies CityListContract.Model, built by AddressModuleModelFactory from the module and the
   * cached AddressModel.
   */
  private Provider<CityListContract.Model> addressViewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private Provider<CityListContract.View2> addressRepositoryProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private IntegrationProvider integrationProvider;

  /**
   * One presenter per component instance: if one component injects two activities, both receive
   * the same AddressPresenter object.
   */
  private Provider<AddressPresenter> addressPresenterProvider;

  private DaggerAddressComponent(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory captures the field values at the moment it is called, so a provider must be
   * assigned before the line that passes it on. Moving the presenter assignment to the top would
   * hand its factory null providers. Nothing here calls the AppComponent yet.
   */
  private void initialize(final Builder builder) {
    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);
    this.gsonProvider =
        new GsonProvider(builder.appComponent);
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    // appManagerProvider yields the IRepositoryManager, not the AppManager; the AppManager reaches
    // the presenter through integrationProvider.
    this.addressModelProvider =
        DoubleCheck.provider(
            AddressModelFactory.create(
                appManagerProvider, gsonProvider, applicationProvider));
    this.addressViewProvider =
        DoubleCheck.provider(
            AddressModuleModelFactory.create(builder.addressModule, addressModelProvider));
    this.addressRepositoryProvider =
        DoubleCheck.provider(BaseViewProvider.create(builder.addressModule));
    this.errorHandlerProvider =
        new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);
    this.integrationProvider =
        new IntegrationProvider(builder.appComponent);
    // Five of these arguments are raw Provider types. Swapping two of them, say the error handler
    // and the image loader, would still compile with an unchecked warning, then fail with
    // ClassCastException once the wrong object is cast.
    this.addressPresenterProvider =
        DoubleCheck.provider(
            AddressPresenterFactory.create(
                addressViewProvider,
                addressRepositoryProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationProvider));
  }

  @Override
  public void inject(AddressActivity activity) {
    injectAddressActivity(activity);
  }

  private AddressActivity injectAddressActivity(AddressActivity instance) {
    // This get() is what first builds the model, the contract objects and the presenter. A null
    // from any AppComponent accessor surfaces here as a NullPointerException.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, addressPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AddressModule addressModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither value set the exception names AddressModule;
     * with only the module set, it names AppComponent.
     */
    public AddressComponent build() {
      if (addressModule == null) {
        throw new IllegalStateException(AddressModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddressComponent(this);
    }

    public Builder addressModule(AddressModule addressModule) {
      this.addressModule = Preconditions.checkNotNull(addressModule);
      return this;
    }

    /**
     * Only records the AppComponent for build; the component's private initialize runs later, from
     * the constructor.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Calls appComponent.gson() on every get(). A null result throws NullPointerException with the
   * message below rather than being passed on.
   */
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

  /**
   * Returns repositoryManager(), the IRepositoryManager handed to the model factory.
   */
  private static class AppManagerProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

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

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
