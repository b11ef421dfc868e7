/*
 * Connects a PrivacySettingActivity to its presenter by building a provider chain from a
 * PrivacySettingModule and the shared AppComponent. The Builder gathers both inputs, and build()
 * rejects either one being unset. initialize() creates the providers bottom-up, from the app-level
 * adapters through the model and contract providers to the presenter. inject() reads only the top
 * provider. The nested adapters turn one AppComponent getter each into a Provider.
 */
package com.selvonia.drama.di.component;

import android.app.Application;

import com.selvonia.drama.mvp.ui.activity.PrivacySettingActivity;
import com.selvonia.drama.di.module.PrivacySettingModule;
import com.selvonia.drama.di.module.PrivacySettingModule_ProvideModelFactory;
import com.selvonia.drama.di.module.PrivacySettingModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.SingleActionContract;
import com.selvonia.drama.mvp.model.PrivacySettingModel;
import com.selvonia.drama.mvp.model.PrivacySettingModelFactory;
import com.selvonia.drama.mvp.presenter.PrivacySettingPresenter;
import com.selvonia.drama.mvp.presenter.PrivacySettingPresenterFactory;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the object graph for PrivacySettingActivity. The model, view and presenter are created
 * lazily and cached, so one instance of this class yields at most one of each, however often
 * inject is called.
 */
public final class DaggerPrivacySettingComponent {
  /**
   * Wraps the app component's repository manager. It is read only in initialize, as input to the
   * model factory.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Memoized PrivacySettingModel; the contract model provider draws on nothing else.
   */
  private Provider<PrivacySettingModel> modelProvider;

  private Provider<SingleActionContract.Model> contractModelProvider;

  /**
   * Depends only on the module, so the view comes from the PrivacySettingModule given to the
   * builder, not from the activity being injected.
   */
  private Provider<SingleActionContract.View2> contractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<PrivacySettingPresenter> presenterProvider;

  /**
   * Reachable only through Builder.build(), so both builder fields are non-null by the time
   * initialize runs.
   */
  private DaggerPrivacySettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Steps run in dependency order because each factory receives the field values current at its
   * call; swapping the model and contract model steps would pass a null modelProvider.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Wrapping with DoubleCheck.provider stores the first PrivacySettingModel built and returns it
    // on later calls, with locking so that threads share it. The adapters passed in fetch fresh
    // each time.
    this.modelProvider = DoubleCheck.provider(PrivacySettingModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Receives modelProvider, so the contract model is built on the single cached model.
    this.contractModelProvider = DoubleCheck.provider(PrivacySettingModule_ProvideModelFactory.create(builder.module, modelProvider));
    this.contractViewProvider = DoubleCheck.provider(PrivacySettingModule_ProvideViewFactory.create(builder.module));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // All six arguments are already assigned here; the application adapter is the same instance
    // the model factory received.
    this.presenterProvider = DoubleCheck.provider(PrivacySettingPresenterFactory.create(contractModelProvider, contractViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  // Every screen injected through the same component receives the same cached presenter.
  public void inject(PrivacySettingActivity privacySettingActivity) {
    BaseActivity_MembersInjector.injectMPresenter(privacySettingActivity, presenterProvider.get());
  }

  /**
   * Collects the module and AppComponent. Each setter overwrites the previous value and returns
   * the builder for chaining.
   */
  public static final class Builder {
    private PrivacySettingModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Null is refused right away with NullPointerException, so build() only ever sees a module
     * that was never set.
     */
    public Builder privacySettingModule(PrivacySettingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is tested before the AppComponent. With neither set, for example, the message
     * names the module class, its canonical name followed by " must be set".
     */
    public DaggerPrivacySettingComponent build() {
      if (module == null) {
        throw new IllegalStateException(PrivacySettingModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPrivacySettingComponent(this);
    }
  }

  // These call the app component on every get(). A null result throws a NullPointerException with
  // the message below instead of being passed on.
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    /**
     * Assigned once in the constructor and never changed.
     */
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // The application adapter is shared by the model factory and the presenter factory in
      // initialize.
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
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

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      // Looked up each time the presenter factory asks; only that factory receives this adapter.
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
