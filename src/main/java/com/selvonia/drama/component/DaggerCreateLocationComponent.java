/*
 * Provides CreateLocationActivity with a CreateLocationPresenter and everything behind it. The
 * Builder collects a CreateLocationModule and an AppComponent; build() checks that both are
 * present and the constructor wires the providers in initialize(). App-wide objects come from
 * appComponent through adapter providers. The model, the CityContract model and view, and the
 * presenter are cached with DoubleCheck, so one component holds one of each. inject() fetches the
 * presenter and passes it to the activity.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.CreateLocationModule;
import com.selvonia.drama.di.module.ProvidedViewFactory;
import com.selvonia.drama.mvp.contract.CityContract;
import com.selvonia.drama.mvp.model.CreateLocationModel;
import com.selvonia.drama.mvp.model.CreateLocationModelFactory;
import com.selvonia.drama.mvp.presenter.CreateLocationPresenter;
import com.selvonia.drama.mvp.presenter.CreateLocationPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.CreateLocationActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>
 * 地址组件
 */
public final class DaggerCreateLocationComponent implements CreateLocationComponent {
  /**
   * Each field is written once by initialize(); the adapter fields keep only appComponent.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * DoubleCheck-cached: one CreateLocationModel is created on the first get() and reused
   * afterwards.
   */
  private Provider<CreateLocationModel> createLocationModelProvider;

  /**
   * The module's CityModel, built from createLocationModelProvider and therefore backed by the
   * same cached model.
   */
  private Provider<CityContract.CityModel> createLocationContractModelProvider;

  /**
   * The CityView is supplied by ProvidedViewFactory from the module and cached.
   */
  private Provider<CityContract.CityView> createLocationContractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * The top of the graph, read only by injectCreateLocationActivity().
   */
  private Provider<CreateLocationPresenter> createLocationPresenterProvider;

  private DaggerCreateLocationComponent(Builder builder) {
    // build() has already checked the builder's fields, so initialize() does not check them again.
    initialize(builder);
  }

  /**
   * 获取构建者
   *
   * @return 构建者
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * 初始化
   *
   * @param builder 构建者
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each provider is assigned before it is passed to a factory further down; assigning one later
    // would hand that factory a null field.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // Factories get providers, so appComponent is only asked for values when a get() call needs
    // them.
    this.createLocationModelProvider = DoubleCheck.provider(CreateLocationModelFactory.create(
        repositoryManagerProvider, gsonProvider, applicationProvider));

    // Fully qualified because the imported mvp.model CreateLocationModelFactory shares its simple
    // name; this one takes the module and the model provider.
    this.createLocationContractModelProvider =
        DoubleCheck.provider(
            com.selvonia.drama.di.module.CreateLocationModelFactory.create(
                builder.module, createLocationModelProvider));

    // The view depends on builder.module alone and is reused for the life of the component.
    this.createLocationContractViewProvider =
        DoubleCheck.provider(ProvidedViewFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // The presenter factory receives the six providers; caching means every inject() call on one
    // component reuses one presenter.
    this.createLocationPresenterProvider =
        DoubleCheck.provider(
            CreateLocationPresenterFactory.newInstance(
                createLocationContractModelProvider,
                createLocationContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  // 注入 presenter
  private CreateLocationActivity injectCreateLocationActivity(
      CreateLocationActivity instance) {
    // The first get() creates the presenter once under DoubleCheck's lock; later calls return the
    // stored instance.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(
        instance, createLocationPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(CreateLocationActivity activity) {
    injectCreateLocationActivity(activity);
  }

  /**
   * Both inputs are mandatory: the setters reject null with a NullPointerException, and build()
   * rejects any that were never set.
   */
  public static final class Builder {
    private CreateLocationModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public CreateLocationComponent build() {
      // Example: builder().initialize(app).build() without createLocationModule(...) throws
      // IllegalStateException naming CreateLocationModule before appComponent is checked.
      if (module == null) {
        throw new IllegalStateException(
            CreateLocationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreateLocationComponent(this);
    }

    public Builder createLocationModule(CreateLocationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Despite its name, this only stores the AppComponent for build(); it is the Builder's own
     * method and does not call the component's private initialize(Builder).
     */
    public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Wraps appComponent.repositoryManager() as a Provider; it keeps no value, so every get() calls
   * appComponent again.
   */
  private static class RepositoryManagerProvider
      implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      // If appComponent.repositoryManager() returns null, this throws NullPointerException with the message rather
      // than handing null on.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps appComponent.gson(), with no caching of its own.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Same null rule for appComponent.gson().
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps appComponent.application(); both the model factory and the presenter factory receive it.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Same null rule for appComponent.application().
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps appComponent.rxErrorHandler(), passed only to the presenter factory.
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      // Same null rule for appComponent.rxErrorHandler().
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps appComponent.imageLoader(), passed only to the presenter factory.
   */
  private static class ImageLoaderProvider
      implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      // Same null rule for appComponent.imageLoader().
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps appComponent.appManager(), passed only to the presenter factory.
   */
  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      // Same null rule for appComponent.appManager().
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
