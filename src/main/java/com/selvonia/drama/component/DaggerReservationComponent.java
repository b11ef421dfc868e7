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

/**
 * Wires ReservationActivity to its presenter. Only ReservationModule comes from outside the app
 * component.
 */
public final class DaggerReservationComponent implements ReservationComponent {
  private javax.a.a_2<ReservationPresenter> reservationPresenterProvider;

  private javax.a.a_2<SingleSubmitContract.Model> reservationContractModelProvider;

  private javax.a.a_2<SingleSubmitContract.View2> reservationContractViewProvider;

  private javax.a.a_2<ReservationModel> reservationModelProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Reached only via Builder.build(), once the module and the app component are known to be set.
   */
  private DaggerReservationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is a rule here. A field read before it is assigned is null, so every provider precedes
   * the factories that take it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model depends on the repository manager, Gson and the application, all created on the
    // three lines above.
    this.reservationModelProvider = a.a.a_2.a(com.selvonia.drama.mvp.model.ReservationModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));

    // ReservationModelFactory exists in both mvp.model and di.module, so each use names its
    // package.
    this.reservationContractModelProvider = a.a.a_2.a(com.selvonia.drama.di.module.ReservationModelFactory.create(builder.reservationModule, reservationModelProvider));
    // The view depends on the module only.
    this.reservationContractViewProvider = a.a.a_2.a(ReservationViewFactory.create(builder.reservationModule));

    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Must come after every other assignment, because it reads six of the fields.
    // applicationProvider is the same holder the model received.
    this.reservationPresenterProvider =
        a.a.a_2.a(ReservationPresenterFactory.create(reservationContractModelProvider, reservationContractViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(ReservationActivity reservationActivity) {
    injectReservationActivity(reservationActivity);
  }

  /**
   * Returns the argument, which inject discards. The presenter is taken from b() at each
   * injection.
   */
  private ReservationActivity injectReservationActivity(ReservationActivity instance) {
    com.jess.arms.base.b.a(instance, reservationPresenterProvider.b());
    return instance;
  }

  /**
   * Both setters must run before build(), with no defaults. Repeating a setter overwrites the
   * value.
   */
  public static final class Builder {
    private ReservationModule reservationModule;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {
    }

    public Builder setReservationModule(ReservationModule reservationModule){
      this.reservationModule = a.a.c.a(reservationModule);
      return this;
    }

    public Builder setAppComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = a.a.c.a(appComponent);
      return this;
    }

    public ReservationComponent build() {
      // Checked before appComponent, so with both absent the message names the module.
      if (reservationModule == null) {
        throw new IllegalStateException(ReservationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerReservationComponent(this);
    }
  }

  /**
   * Each b() goes back to appComponent.c(). This class holds no result of its own.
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
   * Each b() goes back to appComponent.g().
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
   * Each b() goes back to appComponent.a(). Shared by the model and presenter factories.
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
