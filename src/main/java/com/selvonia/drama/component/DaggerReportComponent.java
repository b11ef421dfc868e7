package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.ReportModule;
import com.selvonia.drama.di.module.ReportViewFactory;
import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.model.ReportModel;
import com.selvonia.drama.mvp.presenter.ReportPresenter;
import com.selvonia.drama.mvp.ui.activity.ReportActivity;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires ReportActivity to its presenter. Everything except ReportModule is taken from the app
 * component given to the Builder.
 */
public final class DaggerReportComponent implements ReportComponent {
  private javax.a.a_2<ReportPresenter> reportPresenterProvider;

  private javax.a.a_2<FormContract.Model> reportContractModelProvider;

  private javax.a.a_2<FormContract.View2> reportContractViewProvider;

  private javax.a.a_2<ReportModel> reportModelProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Only reached through Builder.build(), after both inputs were checked for null.
   */
  private DaggerReportComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order. Moving a factory call above the provider it takes
   * would hand it a null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model needs the repository manager, Gson and the application, so those three holders are
    // built first.
    this.reportModelProvider = a.a.a_2.a(com.selvonia.drama.mvp.model.ReportModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // Two classes are named ReportModelFactory, one in mvp.model and one in di.module, hence the
    // full package names.
    this.reportContractModelProvider = a.a.a_2.a(com.selvonia.drama.di.module.ReportModelFactory.create(builder.reportModule, reportModelProvider));
    this.reportContractViewProvider = a.a.a_2.a(ReportViewFactory.create(builder.reportModule));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Built last because it reads six fields set above. The same applicationProvider also feeds
    // the model.
    this.reportPresenterProvider =
        a.a.a_2.a(com.selvonia.drama.mvp.presenter.ReportPresenterFactory.create(reportContractModelProvider, reportContractViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(ReportActivity reportActivity) {
    injectReportActivity(reportActivity);
  }

  /**
   * Returns its argument, which inject ignores. The presenter is fetched through b() each time
   * this runs.
   */
  private ReportActivity injectReportActivity(ReportActivity instance) {
    com.jess.arms.base.b.a(instance, reportPresenterProvider.b());
    return instance;
  }

  /**
   * Both setters are required before build(), and a later call to either replaces the earlier
   * value.
   */
  public static final class Builder {
    private ReportModule reportModule;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {
    }

    public Builder setReportModule(ReportModule reportModule){
      this.reportModule = a.a.c.a(reportModule);
      return this;
    }

    public Builder setAppComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = a.a.c.a(appComponent);
      return this;
    }

    public ReportComponent build() {
      // The module check runs first, so with both missing only the module is reported.
      if (reportModule == null) {
        throw new IllegalStateException(ReportModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportComponent(this);
    }
  }

  /**
   * Calls appComponent.c() on every b(), with no caching here.
   */
  private static class RepositoryManagerProvider implements javax.a.a_2<com.jess.arms.integration.f> {
    private final com.jess.arms.a.a.a_2 appComponent;

    RepositoryManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.integration.f provideRepositoryManager() {
      return a.a.c.a(appComponent.c(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.integration.f b() {
      return provideRepositoryManager();
    }
  }

  /**
   * Calls appComponent.g() on every b(). This is the only holder whose type comes from
   * com.google.gson.
   */
  private static class GsonProvider implements javax.a.a_2<com.google.gson.e> {
    private final com.jess.arms.a.a.a_2 appComponent;

    GsonProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public com.google.gson.e provideGson() {
      return a.a.c.a(appComponent.g(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.google.gson.e b() {
      return provideGson();
    }
  }

  /**
   * Calls appComponent.a() on every b(). One holder is shared by the model and presenter
   * factories.
   */
  private static class ApplicationProvider implements javax.a.a_2<Application> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ApplicationProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public Application provideApplication() {
      return a.a.c.a(appComponent.a(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Application b() {
      return provideApplication();
    }
  }

  /**
   * Forwards to appComponent.d() on every call.
   */
  private static class ErrorHandlerProvider implements javax.a.a_2<RxErrorHandler> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ErrorHandlerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public RxErrorHandler provideErrorHandler() {
      return a.a.c.a(appComponent.d(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxErrorHandler b() {
      return provideErrorHandler();
    }
  }

  /**
   * Forwards to appComponent.e() on every call.
   */
  private static class ImageLoaderProvider implements javax.a.a_2<com.jess.arms.http.imageloader.c> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ImageLoaderProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.http.imageloader.c provideImageLoader() {
      return a.a.c.a(appComponent.e(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.http.imageloader.c b() {
      return provideImageLoader();
    }
  }

  /**
   * Forwards to appComponent.b() on every call.
   */
  private static class AppManagerProvider implements javax.a.a_2<com.jess.arms.integration.c> {
    private final com.jess.arms.a.a.a_2 appComponent;

    AppManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.integration.c provideAppManager() {
      return a.a.c.a(appComponent.b(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.integration.c b() {
      return provideAppManager();
    }
  }
}
