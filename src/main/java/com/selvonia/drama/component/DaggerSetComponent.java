/*
 * Wires the presenter for SetActivity from one SetModule and one AppComponent instance. After
 * build() checks both inputs, initialize links every provider once. AppComponent adapters feed the
 * SetModel factory, and the module turns that model into the CacheContract model and supplies the
 * CacheContract.View2. The presenter factory then joins these with further adapters. The model,
 * contract model, view and presenter are DoubleCheck-wrapped, so each is made on its first get()
 * and reused after that.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.SetModelProvider;
import com.selvonia.drama.di.module.SetModule;
import com.selvonia.drama.di.module.SetViewProvider;
import com.selvonia.drama.mvp.contract.CacheContract;
import com.selvonia.drama.mvp.model.SetModel;
import com.selvonia.drama.mvp.model.SetModelFactory;
import com.selvonia.drama.mvp.presenter.SetPresenter;
import com.selvonia.drama.mvp.presenter.SetPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.SetActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSetComponent implements SetComponent {
  /**
   * Produces one SetModel per component on first get(). This cached provider is the model input
   * that contractModelProvider receives.
   */
  private Provider<SetModel> modelProvider;

  /**
   * CacheContract.Model made from the module and the cached SetModel, and cached itself. This is
   * the model handed to the presenter factory.
   */
  private Provider<CacheContract.Model> contractModelProvider;

  /**
   * View2 drawn from the module alone and cached, so the presenter factory always gets the same
   * view object from this component.
   */
  private Provider<CacheContract.View2> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private IntegrationProvider integrationProvider;

  private Provider<SetPresenter> presenterProvider;

  private IntegrationFactoryProvider integrationFactoryProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Private, so instances come only from Builder.build() once both inputs are known to be set.
   */
  private DaggerSetComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters because each field is read as an argument when the next provider is created.
   * Moving the gsonProvider line below the modelProvider line, for example, would give the model
   * factory null. DoubleCheck defers its own value to the first get(), so wrapping here does not
   * yet create the presenter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.integrationFactoryProvider = new IntegrationFactoryProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SetModelFactory.create(integrationFactoryProvider, gsonProvider, applicationProvider));
    this.contractModelProvider =
        DoubleCheck.provider(SetModelProvider.create(builder.module, modelProvider));
    this.viewProvider =
        DoubleCheck.provider(SetViewProvider.create(builder.module));
    // These adapters are not cached, so they call the AppComponent instance on every get().
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.integrationProvider = new IntegrationProvider(builder.appComponent);
    // Takes the cached contract model and view plus four adapters that cache nothing.
    // applicationProvider here is the same adapter the model factory received.
    this.presenterProvider =
        DoubleCheck.provider(
            SetPresenterFactory.create(
                contractModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationProvider));
  }

  /**
   * Injecting two activities through one component gives both the same presenter instance, because
   * presenterProvider caches it.
   */
  @Override
  public void inject(SetActivity activity) {
    injectActivity(activity);
  }

  private SetActivity injectActivity(SetActivity instance) {
    // The first get() builds the presenter and whatever it draws from the providers. A null from
    // an AppComponent method can surface here as a NullPointerException thrown by an adapter.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Holds the two required inputs. Each setter throws NullPointerException on null at once, and
   * calling a setter twice keeps the second value.
   */
  public static final class Builder {
    private SetModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder setModule(SetModule setModule) {
      this.module = Preconditions.checkNotNull(setModule);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first missing type. The module is checked before the
     * AppComponent instance.
     */
    public SetComponent build() {
      // Example: builder().initialize(app).build() without setModule fails here with
      // "com.selvonia.drama.di.module.SetModule must be set", before the AppComponent check runs.
      if (module == null) {
        throw new IllegalStateException(SetModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSetComponent(this);
    }
  }

  /**
   * Forwards to one AppComponent method and throws NullPointerException with this message if that method
   * returns null.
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
   * Image loader adapter; only the presenter factory receives it.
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
   * Repository manager adapter; only the model factory receives it.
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
   * Application adapter, the only adapter passed to both the model factory and the presenter
   * factory.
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
   * Gson adapter; only the model factory receives it.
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
