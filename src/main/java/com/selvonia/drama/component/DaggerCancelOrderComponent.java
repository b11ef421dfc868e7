/*
 * Prepares the order-cancel screen by building a CancelOrderPresenter and injecting it into a
 * CancelOrderActivity. Callers go through Builder, supply a CancelOrderModule and an AppComponent,
 * then call build, which fails if either is missing. The constructor's initialize connects
 * factories whose leaf inputs are six nested providers reading the AppComponent. Model, contract
 * objects and presenter are each wrapped in DoubleCheck, so the first inject builds them and every
 * later inject on the same component reuses them.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.CancelOrderModule;
import com.selvonia.drama.di.module.CancelOrderViewFactory;
import com.selvonia.drama.mvp.contract.MapPostContract;
import com.selvonia.drama.mvp.model.CancelOrderModel;
import com.selvonia.drama.mvp.model.CancelOrderModelFactory;
import com.selvonia.drama.mvp.presenter.CancelOrderPresenter;
import com.selvonia.drama.mvp.presenter.CancelOrderPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.CancelOrderActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerCancelOrderComponent implements CancelOrderComponent {
  /**
   * The nested providers keep only the AppComponent and query it on every get(); nothing they
   * return is stored here.
   */
  private GsonProvider gsonProvider;

  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Built once on first get() from the repository manager, Gson and Application, then returned
   * unchanged.
   */
  private Provider<CancelOrderModel> cancelOrderModelProvider;

  /**
   * Provides MapPostContract.MapPostModel, made from the module and the cached CancelOrderModel.
   */
  private Provider<MapPostContract.MapPostModel> cancelOrderViewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  /**
   * Provides MapPostContract.MapPostView, taken from the CancelOrderModule with no other input.
   */
  private Provider<MapPostContract.MapPostView> cancelOrderRepositoryProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private IntegrationProvider integrationProvider;

  /**
   * Per-component singleton: injecting two activities with one component gives both the same
   * presenter.
   */
  private Provider<CancelOrderPresenter> cancelOrderPresenterProvider;

  private DaggerCancelOrderComponent(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every create call takes the providers as they stand at that moment, so inputs must be assigned
   * first. If cancelOrderPresenterProvider were set before cancelOrderViewProvider, its factory
   * would hold null. No AppComponent accessor is invoked during setup.
   */
  private void initialize(final Builder builder) {
    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);
    this.gsonProvider =
        new GsonProvider(builder.appComponent);
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    this.cancelOrderModelProvider =
        DoubleCheck.provider(
            CancelOrderModelFactory.create(
                appManagerProvider, gsonProvider, applicationProvider));
    // Fully qualified because the imported mvp.model CancelOrderModelFactory builds the
    // CancelOrderModel itself, while this di.module one takes the module and that model's
    // provider.
    this.cancelOrderViewProvider =
        DoubleCheck.provider(
            com.selvonia.drama.di.module.CancelOrderModelFactory.create(
                builder.cancelOrderModule, cancelOrderModelProvider));
    this.cancelOrderRepositoryProvider =
        DoubleCheck.provider(CancelOrderViewFactory.create(builder.cancelOrderModule));
    this.errorHandlerProvider =
        new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);
    this.integrationProvider =
        new IntegrationProvider(builder.appComponent);
    // Raw Provider arguments mean a mix-up such as swapping errorHandlerProvider and
    // imageLoaderProvider compiles with only an unchecked warning and breaks later with
    // ClassCastException.
    this.cancelOrderPresenterProvider =
        DoubleCheck.provider(
            CancelOrderPresenterFactory.create(
                cancelOrderViewProvider,
                cancelOrderRepositoryProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationProvider));
  }

  @Override
  public void inject(CancelOrderActivity activity) {
    // Only the side effect matters; the helper's returned activity is not used.
    injectCancelOrderActivity(activity);
  }

  private CancelOrderActivity injectCancelOrderActivity(CancelOrderActivity instance) {
    // This get() starts the lazy chain. For example, if rxErrorHandler() returns null, the
    // NullPointerException is thrown from this line during inject.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, cancelOrderPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CancelOrderModule cancelOrderModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither input set the error names CancelOrderModule,
     * and with only the module set it names AppComponent.
     */
    public CancelOrderComponent build() {
      if (cancelOrderModule == null) {
        throw new IllegalStateException(
            CancelOrderModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCancelOrderComponent(this);
    }

    public Builder cancelOrderModule(CancelOrderModule cancelOrderModule) {
      // Rejects null at once with NullPointerException.
      this.cancelOrderModule = Preconditions.checkNotNull(cancelOrderModule);
      return this;
    }

    /**
     * Calling this twice keeps only the last AppComponent.
     */
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class GsonProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.google.gson.Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Returns repositoryManager(), the IRepositoryManager given to the model factory, not the
     * AppManager.
     */
    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Serves the Application to both the model and the presenter factories.
     */
    @Override
    public Application get() {
      return Preconditions.checkNotNull(
              appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Supplies the RxErrorHandler that only the presenter factory receives.
     */
    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
              appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IntegrationProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    IntegrationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Provides appManager(), the final argument to the presenter factory.
     */
    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
