/*
 * Builds the presenter for SingleSendRedActivity from one SingleSendRedModule and one AppComponent
 * instance. After build() checks both, initialize links every provider once. AppComponent adapters
 * feed the SingleSendRedModel factory, and the module turns that model into the PayRequestContract
 * model and gives the PayRequestContract.View2. The presenter factory combines these with further
 * adapters. Model, contract model, view and presenter are DoubleCheck-wrapped, so each is created
 * on its first get() and the same instance comes back on every later call.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.SingleSendRedModelProvider;
import com.selvonia.drama.di.module.SingleSendRedModule;
import com.selvonia.drama.di.module.SingleSendRedViewProvider;
import com.selvonia.drama.mvp.contract.PayRequestContract;
import com.selvonia.drama.mvp.model.SingleSendRedModel;
import com.selvonia.drama.mvp.model.SingleSendRedModelFactory;
import com.selvonia.drama.mvp.presenter.SingleSendRedPresenter;
import com.selvonia.drama.mvp.presenter.SingleSendRedPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.SingleSendRedActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSingleSendRedComponent implements SingleSendRedComponent {
  /**
   * Cached SingleSendRedModel. It is the model input passed to SingleSendRedModelProvider.create
   * alongside the module.
   */
  private Provider<SingleSendRedModel> modelProvider;

  /**
   * PayRequestContract.Model from the module and the cached model, created once. The presenter
   * factory receives this provider, not modelProvider.
   */
  private Provider<PayRequestContract.Model> contractModelProvider;

  /**
   * View2 from the module only. It is cached, so every presenter request through this component
   * sees one view object.
   */
  private Provider<PayRequestContract.View2> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private IntegrationProvider integrationProvider;

  /**
   * Its first get() runs the presenter factory over the providers above, and later calls return
   * that first presenter.
   */
  private Provider<SingleSendRedPresenter> presenterProvider;

  private IntegrationFactoryProvider integrationFactoryProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Reached only through Builder.build(), which has already rejected a missing module or
   * AppComponent instance.
   */
  private DaggerSingleSendRedComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before the line that passes it on, since the field's current
   * value is what gets handed over. Swapping the applicationProvider and modelProvider lines, for
   * example, would give the model factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.integrationFactoryProvider = new IntegrationFactoryProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SingleSendRedModelFactory.create(
                integrationFactoryProvider, gsonProvider, applicationProvider));
    this.contractModelProvider =
        DoubleCheck.provider(
            SingleSendRedModelProvider.create(builder.module, modelProvider));
    // Depends only on the module, so its position among the module-based providers is free, but it
    // must precede presenterProvider.
    this.viewProvider =
        DoubleCheck.provider(SingleSendRedViewProvider.create(builder.module));
    // Plain adapters with no caching. Each get() asks the AppComponent instance again.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.integrationProvider = new IntegrationProvider(builder.appComponent);
    // Mixes three cached providers with plain adapters. applicationProvider is shared with the
    // model factory set up above.
    this.presenterProvider =
        DoubleCheck.provider(
            SingleSendRedPresenterFactory.create(
                contractModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationProvider));
  }

  /**
   * Repeated calls on one component inject the same cached presenter, even into different
   * activities.
   */
  @Override
  public void inject(SingleSendRedActivity activity) {
    injectActivity(activity);
  }

  private SingleSendRedActivity injectActivity(SingleSendRedActivity instance) {
    // The first get() here triggers creation of the presenter. A null from an AppComponent method
    // can appear here as a NullPointerException thrown by an adapter.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Setters reject null immediately with NullPointerException, and a repeated setter call
   * overwrites the earlier value.
   */
  public static final class Builder {
    private SingleSendRedModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder singleSendRedModule(SingleSendRedModule setModule) {
      this.module = Preconditions.checkNotNull(setModule);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException for the first missing input, checking the module before the
     * AppComponent instance. Example: calling only initialize(app) gives
     * "com.selvonia.drama.di.module.SingleSendRedModule must be set".
     */
    public SingleSendRedComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            SingleSendRedModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleSendRedComponent(this);
    }
  }

  /**
   * Delegates to one AppComponent method on every call and throws NullPointerException with the message
   * below if it returns null.
   */
  private static class IntegrationProvider implements Provider {
    private final AppComponent appComponent;

    IntegrationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Image loader adapter, given only to the presenter factory.
   */
  private static class ImageLoaderProvider implements Provider {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Error handler adapter, given only to the presenter factory.
   */
  private static class ErrorHandlerProvider implements Provider {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Repository manager adapter, the first argument of the model factory.
   */
  private static class IntegrationFactoryProvider implements Provider {
    private final AppComponent appComponent;

    IntegrationFactoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Application adapter, used by both the model factory and the presenter factory.
   */
  private static class ApplicationProvider implements Provider {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Gson adapter, given only to the model factory.
   */
  private static class GsonProvider implements Provider {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
