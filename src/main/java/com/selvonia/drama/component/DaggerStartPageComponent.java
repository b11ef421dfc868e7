/*
 * Assembles the StartPageActivity presenter from a StartPageModule and the shared AppComponent,
 * and injects it into the activity. newBuilder returns a Builder whose setters are startPageModule
 * and initialize(AppComponent); build rejects a missing input and then constructs the component.
 * The component's own private initialize wires AppComponent adapters into the StartPageModel, the
 * module into the BlankContract model and view, and all of these into StartPagePresenter. Objects
 * are built on the first inject, and DoubleCheck keeps a single instance of each per component.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.StartPageModelProvider;
import com.selvonia.drama.di.module.StartPageModule;
import com.selvonia.drama.di.module.StartPageViewProvider;
import com.selvonia.drama.mvp.contract.BlankContract;
import com.selvonia.drama.mvp.model.StartPageModel;
import com.selvonia.drama.mvp.model.StartPageModelFactory;
import com.selvonia.drama.mvp.presenter.StartPagePresenter;
import com.selvonia.drama.mvp.presenter.StartPagePresenterFactory;
import com.selvonia.drama.mvp.ui.activity.StartPageActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerStartPageComponent implements StartPageComponent {
  // Looks up the repository manager from the AppComponent on each call, with no caching.
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  // Holds one StartPageModel for this component once first requested.
  private Provider<StartPageModel> startPageModelProvider;

  private Provider<BlankContract.Model> contractModelProvider;

  // The view is cached like the model, so the presenter and any later request share one view
  // instance.
  private Provider<BlankContract.View2> contractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  // The first inject creates the StartPagePresenter; later injects through the same component
  // reuse it.
  private Provider<StartPagePresenter> presenterProvider;

  // Reachable only through Builder.build, which guarantees that initialize sees non-null inputs.
  private DaggerStartPageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  // Each assignment uses only fields set above it; moving a line below one of its consumers would
  // pass a null provider into that factory. The model factory needs the repository, Gson and
  // application adapters, and the presenter factory needs every provider built before it.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Wrapping the factory in DoubleCheck turns a per-call factory into a lazy, thread-safe single
    // instance for this component.
    this.startPageModelProvider = DoubleCheck.provider(StartPageModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // The module adapts the concrete StartPageModel to the BlankContract.Model type that the
    // presenter factory consumes.
    this.contractModelProvider = DoubleCheck.provider(StartPageModelProvider.create(builder.startPageModule, startPageModelProvider));
    this.contractViewProvider = DoubleCheck.provider(StartPageViewProvider.create(builder.startPageModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // Parameter order is contract model, view, error handler, application, image loader, app
    // manager, and it must match StartPagePresenterFactory.create.
    this.presenterProvider = DoubleCheck.provider(StartPagePresenterFactory.create(contractModelProvider, contractViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  // Forcing get here builds the model, view and presenter on first use; a null from the
  // AppComponent fails at this point with NullPointerException.
  private StartPageActivity injectStartPageActivity(StartPageActivity instance) {
    // Hands the presenter to the framework's base activity
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(StartPageActivity activity) {
    injectStartPageActivity(activity);
  }

  // Gathers the module and AppComponent; both are mandatory.
  public static final class Builder {
    private StartPageModule startPageModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with NullPointerException.
     */
    public Builder startPageModule(StartPageModule startPageModule) {
      this.startPageModule = Preconditions.checkNotNull(startPageModule);
      return this;
    }

    /**
     * Despite its name, this only stores the AppComponent and returns the builder; it is unrelated
     * to the component's private initialize.
     */
    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks the module before the AppComponent, so calling build with neither set reports the
     * module; setting only the module reports "com.jess.arms.di.component.AppComponent must be
     * set".
     */
    public StartPageComponent build() {
      if (startPageModule == null) {
        throw new IllegalStateException(StartPageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStartPageComponent(this);
    }
  }

  // Adapter that turns AppComponent.repositoryManager into a Provider for the model factory.
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null result throws NullPointerException carrying this message rather than being
      // returned.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Fetches Gson from the AppComponent each time get is called.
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

  // Used by both the model factory and the presenter factory.
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // This adapter, the image loader adapter and the app manager adapter are consumed only by the
  // presenter factory.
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
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
