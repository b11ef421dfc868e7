/*
 * Assembles the ArtistPresenter and its dependencies, then sets that presenter on an
 * ArtistActivity. Builder requires an ArtistModule and an AppComponent before build, and the
 * private constructor wires everything in initialize. App-wide services come through six nested
 * providers that re-query the AppComponent on each call and throw on null. The model, the two
 * contract objects from the module and the presenter sit behind DoubleCheck and are created once
 * per component, the first time they are needed.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.ArtistModule;
import com.selvonia.drama.di.module.ArtistViewFactory;
import com.selvonia.drama.mvp.contract.ArtistTypeContract;
import com.selvonia.drama.mvp.model.ArtistModel;
import com.selvonia.drama.mvp.model.ArtistModelFactory;
import com.selvonia.drama.mvp.presenter.ArtistPresenter;
import com.selvonia.drama.mvp.presenter.ArtistPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.ArtistActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerArtistComponent implements ArtistComponent {
  /**
   * Unscoped: each get() on these six providers goes back to the AppComponent, so two requests for
   * Gson make two appComponent.gson() calls.
   */
  private GsonProvider gsonProvider;

  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached after the first get(); built from the repository manager, Gson and Application.
   */
  private Provider<ArtistModel> artistModelProvider;

  /**
   * Holds the contract's ArtistTypeModel, derived from the module and the cached ArtistModel.
   */
  private Provider<ArtistTypeContract.ArtistTypeModel> artistViewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  /**
   * Holds ArtistTypeContract.ArtistTypeView, taken from the ArtistModule with no other input.
   */
  private Provider<ArtistTypeContract.ArtistTypeView> artistRepositoryProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private IntegrationProvider integrationProvider;

  /**
   * The presenter is created at most once per component, so repeated inject calls on one component
   * share it.
   */
  private Provider<ArtistPresenter> artistPresenterProvider;

  private DaggerArtistComponent(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows the dependency graph: each create call receives whatever the fields
   * hold at that moment. If a consumer were assigned before its inputs, it would capture null. The
   * AppComponent itself is not queried here.
   */
  private void initialize(final Builder builder) {
    this.appManagerProvider =
        new AppManagerProvider(builder.appComponent);
    this.gsonProvider =
        new GsonProvider(builder.appComponent);
    this.applicationProvider =
        new ApplicationProvider(builder.appComponent);
    this.artistModelProvider =
        DoubleCheck.provider(
            ArtistModelFactory.create(
                appManagerProvider, gsonProvider, applicationProvider));
    // Fully qualified because the imported ArtistModelFactory is the mvp.model one that builds
    // ArtistModel; this one takes the module and the model provider.
    this.artistViewProvider =
        DoubleCheck.provider(
            com.selvonia.drama.di.module.ArtistModelFactory.create(builder.artistModule, artistModelProvider));
    this.artistRepositoryProvider =
        DoubleCheck.provider(ArtistViewFactory.create(builder.artistModule));
    this.errorHandlerProvider =
        new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider =
        new ImageLoaderProvider(builder.appComponent);
    this.integrationProvider =
        new IntegrationProvider(builder.appComponent);
    // Most of these are raw Provider instances. A reordering between same-shaped arguments
    // compiles with only an unchecked warning and breaks at runtime with ClassCastException.
    this.artistPresenterProvider =
        DoubleCheck.provider(
            ArtistPresenterFactory.create(
                artistViewProvider,
                artistRepositoryProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                integrationProvider));
  }

  @Override
  public void inject(ArtistActivity activity) {
    // The helper's return value is discarded; the activity is changed in place.
    injectArtistActivity(activity);
  }

  private ArtistActivity injectArtistActivity(ArtistActivity instance) {
    // The first call here triggers the whole lazy chain. For example, a null imageLoader() from
    // the AppComponent throws NullPointerException at this point, not at build.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, artistPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ArtistModule artistModule;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module before the AppComponent, so the exception message names the first missing
     * input.
     */
    public ArtistComponent build() {
      if (artistModule == null) {
        throw new IllegalStateException(ArtistModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerArtistComponent(this);
    }

    public Builder artistModule(ArtistModule artistModule) {
      // Null is rejected immediately with NullPointerException.
      this.artistModule = Preconditions.checkNotNull(artistModule);
      return this;
    }

    /**
     * Records the AppComponent only; it is a setter, not the component's initialize method.
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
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

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      // The IRepositoryManager goes to the model factory; the AppManager comes from
      // IntegrationProvider below.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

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
     * Returns appManager(), the final presenter argument.
     */
    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
