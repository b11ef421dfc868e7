/*
 * Builds the dependency graph that gives a ReportActivity its ReportPresenter, from an
 * AppComponent and a ReportModule. The Builder collects both, build() refuses to proceed without
 * either, and the constructor runs initialize. initialize chains AppComponent adapters into
 * DoubleCheck-cached providers for the ReportModel, the FormContract model and view, and the
 * presenter. Nothing is created until inject() calls get() on the presenter provider; that first
 * call builds the presenter, and later injections through the same component reuse it.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.ReportModule;
import com.selvonia.drama.di.module.ReportViewFactory;
import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.model.ReportModel;
import com.selvonia.drama.mvp.presenter.ReportPresenter;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerReportComponent implements ReportComponent {
  /**
   * DoubleCheck-wrapped, so one presenter exists per component instance.
   */
  private javax.inject.Provider<ReportPresenter> reportPresenterProvider;

  /**
   * FormContract model, made once from the module and the cached ReportModel.
   */
  private javax.inject.Provider<FormContract.Model> reportContractModelProvider;

  /**
   * FormContract view, taken from the module alone.
   */
  private javax.inject.Provider<FormContract.View2> reportContractViewProvider;

  /**
   * Concrete model; its factory takes the repository manager, Gson and Application adapters.
   */
  private javax.inject.Provider<ReportModel> reportModelProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Read only by the model factory; the presenter factory does not take Gson.
   */
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Reached only from build(), after both inputs have been checked.
   */
  private DaggerReportComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create() call receives the provider fields as they stand, so every adapter
   * is assigned before the factory that uses it. Wrapping in DoubleCheck does not call get(), so
   * no object is built during this method.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // First get() runs the factory with the three adapters above and caches its result; later
    // calls return it.
    this.reportModelProvider = dagger.internal.DoubleCheck.provider(com.selvonia.drama.mvp.model.ReportModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // This ReportModelFactory is the di.module class, distinct from the mvp.model one just used;
    // it takes the module and the cached model provider.
    this.reportContractModelProvider = dagger.internal.DoubleCheck.provider(com.selvonia.drama.di.module.ReportModelFactory.create(builder.reportModule, reportModelProvider));
    this.reportContractViewProvider = dagger.internal.DoubleCheck.provider(ReportViewFactory.create(builder.reportModule));

    // Needed only by the presenter factory, so created right before it.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Final link; its factory reads two contract providers and four adapters, including the
    // applicationProvider the model also uses.
    this.reportPresenterProvider =
        dagger.internal.DoubleCheck.provider(com.selvonia.drama.mvp.presenter.ReportPresenterFactory.create(reportContractModelProvider, reportContractViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(ReportActivity reportActivity) {
    // Calling inject twice, for example on a recreated activity, hands the second activity the
    // presenter cached from the first call.
    injectReportActivity(reportActivity);
  }

  /**
   * Returns its argument, which inject ignores. The presenter is fetched through get() each time
   * this runs.
   */
  private ReportActivity injectReportActivity(ReportActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, reportPresenterProvider.get());
    return instance;
  }

  /**
   * Setters may run in any order and may be repeated; the last value set is the one used.
   */
  public static final class Builder {
    private ReportModule reportModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public Builder reportModule(ReportModule reportModule){
      // Throws NullPointerException at once on a null module.
      this.reportModule = dagger.internal.Preconditions.checkNotNull(reportModule);
      return this;
    }

    /**
     * Only records the AppComponent; the adapters that read it are made inside the component's
     * initialize.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked before the AppComponent, so a Builder with neither set reports
     * ReportModule. Every successful call yields a separate component with its own caches.
     */
    public ReportComponent build() {
      if (reportModule == null) {
        throw new IllegalStateException(ReportModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportComponent(this);
    }
  }

  /**
   * Calls appComponent.repositoryManager() on every get(), with no caching here.
   */
  private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.integration.IRepositoryManager provideRepositoryManager() {
      // A null repository manager throws NullPointerException here with the message shown, at the
      // model's first get().
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return provideRepositoryManager();
    }
  }

  /**
   * Calls appComponent.gson() on every get(). This is the only holder whose type comes from
   * com.google.gson.
   */
  private static class GsonProvider implements javax.inject.Provider<com.google.gson.Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public com.google.gson.Gson provideGson() {
      // Same null check; a null Gson stops model creation.
      return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.google.gson.Gson get() {
      return provideGson();
    }
  }

  /**
   * Calls appComponent.application() on every get(). One holder is shared by the model and presenter
   * factories.
   */
  private static class ApplicationProvider implements javax.inject.Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public Application provideApplication() {
      // A null Application fails here, whichever of the two factories asks first.
      return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Application get() {
      return provideApplication();
    }
  }

  /**
   * Forwards to appComponent.rxErrorHandler() on every call.
   */
  private static class ErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public RxErrorHandler provideErrorHandler() {
      // Null results throw here rather than reaching the presenter.
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxErrorHandler get() {
      return provideErrorHandler();
    }
  }

  /**
   * Forwards to appComponent.imageLoader() on every call.
   */
  private static class ImageLoaderProvider implements javax.inject.Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.http.imageloader.ImageLoader provideImageLoader() {
      return dagger.internal.Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return provideImageLoader();
    }
  }

  /**
   * Forwards to appComponent.appManager() on every call.
   */
  private static class AppManagerProvider implements javax.inject.Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.integration.AppManager provideAppManager() {
      // Throws NullPointerException if the AppComponent returns null.
      return dagger.internal.Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return provideAppManager();
    }
  }
}
