/*
 * Creates the presenter for SkillDetailsActivity from one SkillDetailsModule and one AppComponent
 * instance. After build() verifies both, initialize sets up each provider once. AppComponent
 * adapters feed the SkillDetailsModel factory, and the module derives the SkillDetailContract
 * model from it and supplies the SkillDetailContract.View2. The presenter factory joins these with
 * further adapters. Model, contract model, view and presenter are wrapped in DoubleCheck, so each
 * is built on its first get() and reused, and every inject call on one component hands out the
 * same presenter.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.SkillDetailsModelProvider;
import com.selvonia.drama.di.module.SkillDetailsModule;
import com.selvonia.drama.di.module.SkillDetailsViewProvider;
import com.selvonia.drama.mvp.contract.SkillDetailContract;
import com.selvonia.drama.mvp.model.SkillDetailsModel;
import com.selvonia.drama.mvp.model.SkillDetailsModelFactory;
import com.selvonia.drama.mvp.presenter.SkillDetailsPresenter;
import com.selvonia.drama.mvp.presenter.SkillDetailsPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSkillDetailsComponent implements SkillDetailsComponent {
  /**
   * Cached SkillDetailsModel; SkillDetailsModelProvider.create receives it together with the
   * module.
   */
  private Provider<SkillDetailsModel> modelProvider;

  /**
   * SkillDetailContract.Model made once from the module and the cached model, and passed to the
   * presenter factory.
   */
  private Provider<SkillDetailContract.Model> contractModelProvider;
  /**
   * View2 taken from the module only, cached for the life of this component.
   */
  private Provider<SkillDetailContract.View2> viewProvider;
  private ErrorHandlerProvider errorHandlerProvider;
  private ImageLoaderProvider imageLoaderProvider;
  private IntegrationProvider integrationProvider;
  /**
   * Its first get() runs the presenter factory over the providers above; later calls return that
   * instance.
   */
  private Provider<SkillDetailsPresenter> presenterProvider;
  private IntegrationFactoryProvider integrationFactoryProvider;
  private GsonProvider gsonProvider;
  /**
   * Adapter shared by the model factory and the presenter factory.
   */
  private ApplicationProvider applicationProvider;

  /**
   * Reachable only via Builder.build(), which has already checked both inputs.
   */
  private DaggerSkillDetailsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field is read when passed to the next create call, so the assignment order is required.
   * Moving the gsonProvider line after the modelProvider line, for example, would give the model
   * factory null. DoubleCheck builds nothing until its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.integrationFactoryProvider = new IntegrationFactoryProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SkillDetailsModelFactory.create(
                integrationFactoryProvider, gsonProvider, applicationProvider));
    // Must follow modelProvider and come before presenterProvider, which consumes it.
    this.contractModelProvider =
        DoubleCheck.provider(
            SkillDetailsModelProvider.create(builder.module, modelProvider));
    this.viewProvider =
        DoubleCheck.provider(SkillDetailsViewProvider.create(builder.module));
    // These adapters cache nothing and call the AppComponent instance on each get().
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.integrationProvider = new IntegrationProvider(builder.appComponent);
    // Combines the cached contract model and view with four adapters that cache nothing;
    // applicationProvider is the same one the model factory received.
    this.presenterProvider =
        DoubleCheck.provider(
            SkillDetailsPresenterFactory.create(
                contractModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationProvider));
  }

  /**
   * Every activity injected through this component receives the one cached presenter.
   */
  @Override
  public void inject(SkillDetailsActivity activity) {
    injectActivity(activity);
  }

  private SkillDetailsActivity injectActivity(SkillDetailsActivity instance) {
    // The presenter is first built on this get(). A null from an AppComponent method can surface
    // here as a NullPointerException thrown by an adapter.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Collects both required inputs. Setters throw NullPointerException on null immediately, and a
   * repeated call replaces the earlier value.
   */
  public static final class Builder {
    private SkillDetailsModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder skillDetailsModule(SkillDetailsModule setModule) {
      this.module = Preconditions.checkNotNull(setModule);
      return this;
    }

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first unset type, checking the module before the AppComponent
     * instance.
     */
    public SkillDetailsComponent build() {
      // Example: builder().initialize(app).build() without skillDetailsModule fails here with
      // "com.selvonia.drama.di.module.SkillDetailsModule must be set".
      if (module == null) {
        throw new IllegalStateException(
            SkillDetailsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSkillDetailsComponent(this);
    }
  }

  /**
   * Delegates to one AppComponent method on every call and turns a null result into a NullPointerException
   * carrying this message.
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
   * Image loader adapter; the presenter factory alone receives it.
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
   * Error handler adapter; the presenter factory alone receives it.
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
   * Repository manager adapter; the model factory alone receives it.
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
   * Application adapter, handed to both the model factory and the presenter factory.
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
   * Gson adapter; the model factory alone receives it.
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
