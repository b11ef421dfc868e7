/*
 * Builds a RetrievePasswordPresenter for a RetrievePasswordActivity from an AppComponent and a
 * RetrievePasswordModule. The Builder takes both through retrievePasswordModule() and
 * appComponent(), and build() rejects a missing one. The constructor's initialize chains
 * AppComponent adapters into DoubleCheck-cached providers for the RetrievePasswordModel, the
 * StatusContract model and view, and the presenter. The first inject() triggers the only creation
 * of the presenter; any later inject through the same component receives that same object.
 */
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

public final class DaggerRetrievePasswordComponent implements RetrievePasswordComponent {
  /**
   * DoubleCheck-cached: one presenter per component instance.
   */
  private javax.inject.Provider<RetrievePasswordPresenter> retrievePasswordPresenterProvider;

  /**
   * StatusContract model, built once from the module and the cached RetrievePasswordModel.
   */
  private javax.inject.Provider<StatusContract.Model> retrievePasswordContractModelProvider;

  /**
   * StatusContract view, from the module alone.
   */
  private javax.inject.Provider<StatusContract.View2> retrievePasswordContractViewProvider;

  /**
   * Concrete model; its factory is fully qualified because the imported
   * RetrievePasswordModelFactory is the di.module class.
   */
  private javax.inject.Provider<RetrievePasswordModel> retrievePasswordModelProvider;

  /**
   * Of the adapter fields, the repository manager and Gson feed only the model factory, the
   * Application feeds both factories, and the last three feed only the presenter factory.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Private; reachable only through build() once both inputs are set.
   */
  private DaggerRetrievePasswordComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Fresh Builder with neither input set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills the adapter fields before any factory that takes them, since create() is handed the
   * field values of that moment. Because DoubleCheck.provider only wraps, this method builds no
   * model, view or presenter.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The first get() runs this factory with the three adapters and keeps its model for later
    // calls.
    this.retrievePasswordModelProvider = dagger.internal.DoubleCheck.provider(com.selvonia.drama.mvp.model.RetrievePasswordModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // Uses the imported di.module RetrievePasswordModelFactory, taking the module and the cached
    // model provider.
    this.retrievePasswordContractModelProvider = dagger.internal.DoubleCheck.provider(RetrievePasswordModelFactory.create(builder.retrievePasswordModule, retrievePasswordModelProvider));
    // Depends on the module and nothing from the AppComponent.
    this.retrievePasswordContractViewProvider = dagger.internal.DoubleCheck.provider(RetrievePasswordViewFactory.create(builder.retrievePasswordModule));

    // Made here because only the presenter factory below needs them.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Assigned last: it needs both StatusContract providers and four adapters, and would capture
    // null for any not yet set.
    this.retrievePasswordPresenterProvider =
        dagger.internal.DoubleCheck.provider(RetrievePasswordPresenterFactory.create(retrievePasswordContractModelProvider, retrievePasswordContractViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(RetrievePasswordActivity retrievePasswordActivity) {
    // A second inject call on this component, for example after the activity is recreated,
    // receives the presenter cached by the first.
    injectRetrievePasswordActivity(retrievePasswordActivity);
  }

  /**
   * Returns its argument, which inject discards. The presenter comes from get() each time this runs.
   */
  private RetrievePasswordActivity injectRetrievePasswordActivity(RetrievePasswordActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, retrievePasswordPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters may be called in any order and repeated; the last value set is kept.
   */
  public static final class Builder {
    private RetrievePasswordModule retrievePasswordModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public Builder retrievePasswordModule(RetrievePasswordModule retrievePasswordModule){
      // A null module throws NullPointerException here, before build().
      this.retrievePasswordModule = dagger.internal.Preconditions.checkNotNull(retrievePasswordModule);
      return this;
    }

    /**
     * Stores the AppComponent; nothing reads it until build() runs initialize.
     */
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module check comes first, so a Builder with neither input reports
     * RetrievePasswordModule. Each call creates a separate component whose presenter is not shared
     * with earlier builds.
     */
    public RetrievePasswordComponent build() {
      if (retrievePasswordModule == null) {
        throw new IllegalStateException(RetrievePasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRetrievePasswordComponent(this);
    }
  }

  /**
   * Every get() call goes back to appComponent.repositoryManager(). Nothing is stored between calls.
   */
  private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.integration.IRepositoryManager provideRepositoryManager() {
      // A null repository manager throws NullPointerException with this message at the model's
      // first get().
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return provideRepositoryManager();
    }
  }

  /**
   * Every get() call goes back to appComponent.gson().
   */
  private static class GsonProvider implements javax.inject.Provider<com.google.gson.Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public com.google.gson.Gson provideGson() {
      // A null Gson is rejected in the same way.
      return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.google.gson.Gson get() {
      return provideGson();
    }
  }

  /**
   * Every get() call goes back to appComponent.application(). This holder is shared by the model and presenter
   * factories.
   */
  private static class ApplicationProvider implements javax.inject.Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public Application provideApplication() {
      // The null check runs for whichever factory asks first, model or presenter.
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
      // Throws if the AppComponent returns a null error handler, during the presenter's first
      // get().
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
      // Non-null results pass straight through.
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
      // Throws NullPointerException on a null AppManager, as the other adapters do.
      return dagger.internal.Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return provideAppManager();
    }
  }
}
