package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.RetrievePasswordModelFactory;
import com.selvonia.drama.di.module.RetrievePasswordModule;
import com.selvonia.drama.di.module.RetrievePasswordViewFactory;
import com.selvonia.drama.mvp.contract.StatusContract;
import com.selvonia.drama.mvp.model.RetrievePasswordModel;
import com.selvonia.drama.mvp.presenter.RetrievePasswordPresenter;
import com.selvonia.drama.mvp.presenter.RetrievePasswordPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.RetrievePasswordActivity;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires RetrievePasswordActivity to its presenter. Apart from RetrievePasswordModule, every input
 * comes from the app component passed to the Builder.
 */
public final class DaggerRetrievePasswordComponent implements RetrievePasswordComponent {
  private javax.a.a_2<RetrievePasswordPresenter> retrievePasswordPresenterProvider;

  private javax.a.a_2<StatusContract.Model> retrievePasswordContractModelProvider;

  private javax.a.a_2<StatusContract.View2> retrievePasswordContractViewProvider;

  private javax.a.a_2<RetrievePasswordModel> retrievePasswordModelProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Only Builder.build() calls this, after both Builder fields were confirmed non-null.
   */
  private DaggerRetrievePasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment may read only fields assigned before it. An earlier use would pass null,
   * because the field still holds its default.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The mvp.model factory is fully qualified because the imported RetrievePasswordModelFactory
    // is the di.module class with the same simple name.
    this.retrievePasswordModelProvider = a.a.a_2.a(com.selvonia.drama.mvp.model.RetrievePasswordModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    this.retrievePasswordContractModelProvider = a.a.a_2.a(RetrievePasswordModelFactory.create(builder.retrievePasswordModule, retrievePasswordModelProvider));
    // The view depends on the module only, not on the app component.
    this.retrievePasswordContractViewProvider = a.a.a_2.a(RetrievePasswordViewFactory.create(builder.retrievePasswordModule));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Last, since it reads six fields assigned above. applicationProvider here is the same holder
    // the model received.
    this.retrievePasswordPresenterProvider =
        a.a.a_2.a(RetrievePasswordPresenterFactory.create(retrievePasswordContractModelProvider, retrievePasswordContractViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(RetrievePasswordActivity retrievePasswordActivity) {
    injectRetrievePasswordActivity(retrievePasswordActivity);
  }

  /**
   * Returns its argument, which inject discards. The presenter comes from b() each time this runs.
   */
  private RetrievePasswordActivity injectRetrievePasswordActivity(RetrievePasswordActivity instance) {
    com.jess.arms.base.b.a(instance, retrievePasswordPresenterProvider.b());
    return instance;
  }

  /**
   * Both setters must be called before build(), because neither field has a default. A repeated
   * setter call replaces the earlier value.
   */
  public static final class Builder {
    private RetrievePasswordModule retrievePasswordModule;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {
    }

    public Builder setRetrievePasswordModule(RetrievePasswordModule retrievePasswordModule){
      this.retrievePasswordModule = a.a.c.a(retrievePasswordModule);
      return this;
    }

    public Builder setAppComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = a.a.c.a(appComponent);
      return this;
    }

    public RetrievePasswordComponent build() {
      // Checked first, so when both inputs are missing the exception names the module.
      if (retrievePasswordModule == null) {
        throw new IllegalStateException(RetrievePasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerRetrievePasswordComponent(this);
    }
  }

  /**
   * Every b() call goes back to appComponent.c(). Nothing is stored between calls.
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
   * Every b() call goes back to appComponent.g().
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
   * Every b() call goes back to appComponent.a(). This holder is shared by the model and presenter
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
