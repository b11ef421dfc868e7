package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.CreateLocationModule;
import com.selvonia.drama.di.module.CreateLocationModuleFactory;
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
   * These appComponent-backed providers keep no instance and query appComponent on each get().
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * This and the other Provider fields are DoubleCheck-wrapped: one instance each per component.
   */
  private Provider<CreateLocationModel> createLocationModelProvider;

  private Provider<CityContract.CityModel> createLocationContractModelProvider;

  private Provider<CityContract.CityView> createLocationContractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<CreateLocationPresenter> createLocationPresenterProvider;

  /**
   * Only Builder.build() calls this, after checking that module and appComponent are set.
   */
  private DaggerCreateLocationComponent(Builder builder) {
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

    // Keep this order. Each factory captures the provider fields as they are at its call, so
    // moving an assignment below its user passes null. No object exists until the first get().
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // DoubleCheck creates the model at most once, even under concurrent get() calls, and returns
    // it afterwards.
    this.createLocationModelProvider = DoubleCheck.provider(CreateLocationModelFactory.create(
        repositoryManagerProvider, gsonProvider, applicationProvider));

    // Uses createLocationModelProvider, so it must come after it.
    this.createLocationContractModelProvider =
        DoubleCheck.provider(
            CreateLocationModuleFactory.create(
                builder.module, createLocationModelProvider));

    // ProvidedViewFactory reads only the module.
    this.createLocationContractViewProvider =
        DoubleCheck.provider(ProvidedViewFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // The presenter is cached as well. Two activities injected through one component would share
    // it.
    this.createLocationPresenterProvider =
        DoubleCheck.provider(
            CreateLocationPresenterFactory.create(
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
    // This get() triggers creation of the presenter and, through it, the cached contract model,
    // view and model.
    com.jess.arms.base.b.a(
        instance, createLocationPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(CreateLocationActivity activity) {
    injectCreateLocationActivity(activity);
  }

  /**
   * build() requires both setModule and setAppComponent. Repeated setter calls overwrite the
   * earlier value.
   */
  public static final class Builder {
    private CreateLocationModule module;

    private com.jess.arms.a.a.a_2 appComponent;

    private Builder() {
    }

    public CreateLocationComponent build() {
      // Setters refuse null, so a null here means setModule was never called.
      if (module == null) {
        throw new IllegalStateException(
            CreateLocationModule.class.getCanonicalName() + " must be set");
      }
      // A null here means setAppComponent was never called.
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreateLocationComponent(this);
    }

    public Builder setModule(CreateLocationModule module) {
      // Null fails immediately with NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class RepositoryManagerProvider
      implements Provider<com.jess.arms.integration.f> {
    private final com.jess.arms.a.a.a_2 appComponent;

    RepositoryManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.f get() {
      // If appComponent.c() returns null, this throws NullPointerException with the message rather
      // than handing null on.
      return Preconditions.checkNotNull(
          appComponent.c(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.a.a.a_2 appComponent;

    GsonProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Same null rule for appComponent.g().
      return Preconditions.checkNotNull(
          appComponent.g(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ApplicationProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Same null rule for appComponent.a().
      return Preconditions.checkNotNull(
          appComponent.a(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.a.a.a_2 appComponent;

    RxErrorHandlerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      // Same null rule for appComponent.d().
      return Preconditions.checkNotNull(
          appComponent.d(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider
      implements Provider<com.jess.arms.http.imageloader.c> {
    private final com.jess.arms.a.a.a_2 appComponent;

    ImageLoaderProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.c get() {
      // Same null rule for appComponent.e().
      return Preconditions.checkNotNull(
          appComponent.e(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<com.jess.arms.integration.c> {
    private final com.jess.arms.a.a.a_2 appComponent;

    AppManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.c get() {
      // Same null rule for appComponent.b().
      return Preconditions.checkNotNull(
          appComponent.b(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
