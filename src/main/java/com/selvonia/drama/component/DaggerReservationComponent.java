/*
 * Supplies a ReservationActivity with a ReservationPresenter assembled from an AppComponent and a
 * ReservationModule. Once the Builder has both inputs, build() creates the component and
 * initialize links adapters over the AppComponent to DoubleCheck-cached providers. Those cover the
 * ReservationModel, the SingleSubmitContract model and view, and the presenter. The providers only
 * hold factories until inject() first asks for the presenter, and every later injection through
 * the same component gets that same presenter.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.ReservationModule;
import com.selvonia.drama.di.module.ReservationViewFactory;
import com.selvonia.drama.mvp.contract.SingleSubmitContract;
import com.selvonia.drama.mvp.model.ReservationModel;
import com.selvonia.drama.mvp.presenter.ReservationPresenter;
import com.selvonia.drama.mvp.presenter.ReservationPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.ReservationActivity;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerReservationComponent implements ReservationComponent {
  /**
   * Cached by DoubleCheck; one presenter per component, shared by every inject call.
   */
  private javax.inject.Provider<ReservationPresenter> reservationPresenterProvider;

  /**
   * SingleSubmitContract model, created once from the module and the cached ReservationModel.
   */
  private javax.inject.Provider<SingleSubmitContract.Model> reservationContractModelProvider;

  /**
   * SingleSubmitContract view, supplied by the module and cached.
   */
  private javax.inject.Provider<SingleSubmitContract.View2> reservationContractViewProvider;

  /**
   * Concrete model; only this provider reads the repository manager and Gson adapters.
   */
  private javax.inject.Provider<ReservationModel> reservationModelProvider;

  /**
   * These six adapters cache nothing; reuse comes only from the DoubleCheck wrappers.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Only Builder.build() calls this, once both inputs are non-null.
   */
  private DaggerReservationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Start here; the returned Builder must receive both inputs before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every factory keeps the provider references passed to create(), so each adapter field is
   * filled before the call that uses it; a field left unassigned would be handed over as null. No
   * model, view or presenter exists when this method returns.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // First get() builds the model from the three adapters above; the result is kept for every
    // later call.
    this.reservationModelProvider = dagger.internal.DoubleCheck.provider(com.selvonia.drama.mvp.model.ReservationModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // Takes the module and the cached model; this ReservationModelFactory is the di.module one,
    // not the mvp.model one above.
    this.reservationContractModelProvider = dagger.internal.DoubleCheck.provider(com.selvonia.drama.di.module.ReservationModelFactory.create(builder.reservationModule, reservationModelProvider));
    // Depends on the module alone.
    this.reservationContractViewProvider = dagger.internal.DoubleCheck.provider(ReservationViewFactory.create(builder.reservationModule));

    // Used only by the presenter factory below.
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Assigned last since it depends on both contract providers and four adapters,
    // applicationProvider among them.
    this.reservationPresenterProvider =
        dagger.internal.DoubleCheck.provider(ReservationPresenterFactory.create(reservationContractModelProvider, reservationContractViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(ReservationActivity reservationActivity) {
    // For example, injecting a second ReservationActivity through this same component gives it the
    // presenter already cached by the first.
    injectReservationActivity(reservationActivity);
  }

  /**
   * Returns the argument, which inject discards. The presenter is taken from get() at each
   * injection.
   */
  private ReservationActivity injectReservationActivity(ReservationActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, reservationPresenterProvider.get());
    return instance;
  }

  /**
   * Setters can be called in any order, repeatedly; the last value wins.
   */
  public static final class Builder {
    private ReservationModule reservationModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public Builder reservationModule(ReservationModule reservationModule){
      // A null module throws NullPointerException immediately.
      this.reservationModule = dagger.internal.Preconditions.checkNotNull(reservationModule);
      return this;
    }

    /**
     * Only stores the AppComponent; the adapters that read it are created when build() runs the
     * constructor.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module before the AppComponent, so with neither set the error names
     * ReservationModule. Each call makes a new component, so presenters are never shared across
     * builds.
     */
    public ReservationComponent build() {
      if (reservationModule == null) {
        throw new IllegalStateException(ReservationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReservationComponent(this);
    }
  }

  /**
   * Each get() goes back to appComponent.repositoryManager(). This class holds no result of its own.
   */
  private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public com.jess.arms.integration.IRepositoryManager provideRepositoryManager() {
      // checkNotNull raises NullPointerException with this message if the AppComponent returns
      // null; this happens on the model's first get(), not during build().
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return provideRepositoryManager();
    }
  }

  /**
   * Each get() goes back to appComponent.gson().
   */
  private static class GsonProvider implements javax.inject.Provider<com.google.gson.Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public com.google.gson.Gson provideGson() {
      // Null Gson is rejected the same way.
      return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.google.gson.Gson get() {
      return provideGson();
    }
  }

  /**
   * Each get() goes back to appComponent.application(). Shared by the model and presenter factories.
   */
  private static class ApplicationProvider implements javax.inject.Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public Application provideApplication() {
      // Whichever of the model or presenter factory asks first triggers this null check.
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
      // A null handler fails here when the presenter is first created.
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
      // Passed through unchanged when non-null.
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
      // Throws on a null AppManager, like the other adapters.
      return dagger.internal.Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return provideAppManager();
    }
  }
}
