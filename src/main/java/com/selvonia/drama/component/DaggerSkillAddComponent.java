/*
 * Assembles the presenter for SkillAddActivity from one SkillAddModule and one AppComponent
 * instance. Once build() has checked both, initialize creates each provider once. AppComponent
 * adapters feed the SkillAddModel factory, and the module derives the TypeContract model from that
 * model and supplies the TypeContract.View2. The presenter factory takes these together with
 * further adapters. The model, contract model, view and presenter providers use DoubleCheck, so
 * each value is built on first get() and then returned unchanged, and every activity injected
 * through one component shares one presenter.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.SkillAddModelProvider;
import com.selvonia.drama.di.module.SkillAddModule;
import com.selvonia.drama.di.module.SkillAddViewProvider;
import com.selvonia.drama.mvp.contract.TypeContract;
import com.selvonia.drama.mvp.model.SkillAddModel;
import com.selvonia.drama.mvp.model.SkillAddModelFactory;
import com.selvonia.drama.mvp.presenter.SkillAddPresenter;
import com.selvonia.drama.mvp.presenter.SkillAddPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.SkillAddActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSkillAddComponent implements SkillAddComponent {
  /**
   * Cached SkillAddModel, the model input to SkillAddModelProvider.create.
   */
  private Provider<SkillAddModel> modelProvider;

  /**
   * TypeContract.Model built once from the module and the cached model; this provider, not
   * modelProvider, goes to the presenter factory.
   */
  private Provider<TypeContract.Model> contractModelProvider;
  /**
   * View2 supplied by the module alone and cached per component.
   */
  private Provider<TypeContract.View2> viewProvider;
  private ErrorHandlerProvider errorHandlerProvider;
  private ImageLoaderProvider imageLoaderProvider;
  private IntegrationProvider integrationProvider;
  /**
   * First get() runs the presenter factory; every later get() returns that first presenter.
   */
  private Provider<SkillAddPresenter> presenterProvider;
  private IntegrationFactoryProvider integrationFactoryProvider;
  private GsonProvider gsonProvider;
  /**
   * Shared adapter, passed to both the model factory and the presenter factory.
   */
  private ApplicationProvider applicationProvider;

  /**
   * Only Builder.build() calls this, after confirming both inputs are set.
   */
  private DaggerSkillAddComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order because each field is read when passed to the next
   * create call. Placing, for example, the integrationFactoryProvider line after the modelProvider
   * line would pass null to the model factory. DoubleCheck postpones building its value until the
   * first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.integrationFactoryProvider = new IntegrationFactoryProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SkillAddModelFactory.create(
                integrationFactoryProvider, gsonProvider, applicationProvider));
    // Needs modelProvider already assigned, and must precede presenterProvider, which receives it.
    this.contractModelProvider =
        DoubleCheck.provider(
            SkillAddModelProvider.create(builder.module, modelProvider));
    this.viewProvider =
        DoubleCheck.provider(SkillAddViewProvider.create(builder.module));
    // Not wrapped in DoubleCheck, so each get() calls the AppComponent instance again.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.integrationProvider = new IntegrationProvider(builder.appComponent);
    // Combines the cached contract model and view with four uncached adapters; applicationProvider
    // is the instance the model factory also received.
    this.presenterProvider =
        DoubleCheck.provider(
            SkillAddPresenterFactory.create(
                contractModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationProvider));
  }

  /**
   * Two activities injected by one component receive the same presenter, since presenterProvider
   * caches it.
   */
  @Override
  public void inject(SkillAddActivity activity) {
    injectActivity(activity);
  }

  private SkillAddActivity injectActivity(SkillAddActivity instance) {
    // The first get() here is where the presenter is actually built. A null from an AppComponent
    // method can show up here as a NullPointerException thrown by an adapter.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Module and AppComponent instance are both mandatory. The setters reject null at once, and repeating a
   * setter keeps the last value.
   */
  public static final class Builder {
    private SkillAddModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder skillAddModule(SkillAddModule setModule) {
      this.module = Preconditions.checkNotNull(setModule);
      return this;
    }

    /**
     * Stores the AppComponent instance only; no provider is wired until build().
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing type. The module is checked before the AppComponent
     * instance.
     */
    public SkillAddComponent build() {
      // Example: builder().initialize(app).build() with no skillAddModule call stops here with
      // "com.selvonia.drama.di.module.SkillAddModule must be set".
      if (module == null) {
        throw new IllegalStateException(SkillAddModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSkillAddComponent(this);
    }
  }

  /**
   * Forwards to one AppComponent method and throws NullPointerException with the given message when it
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
   * Image loader adapter; only the presenter factory uses it.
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
   * Error handler adapter; only the presenter factory uses it.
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
   * Repository manager adapter; only the model factory uses it.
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
   * Application adapter, the one adapter both factories receive.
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
   * Gson adapter; only the model factory uses it.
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
