/*
 * Builds the dependency graph for ChangePasswordActivity and gives that activity a
 * ChangePasswordPresenter. A Builder collects a ChangePasswordModule and an AppComponent, and
 * build() checks both before the constructor wires the providers in initialize(). App-wide objects
 * (repository manager, Gson, Application, RxErrorHandler, image loader, AppManager) are read from
 * appComponent through small adapter classes. The model, contract model, view and presenter are
 * wrapped in DoubleCheck, so each is created once per component instance. inject() pulls the
 * presenter from the end of this chain and hands it to the activity.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.ChangePasswordModule;
import com.selvonia.drama.di.module.ChangePasswordViewFactory;
import com.selvonia.drama.mvp.contract.NoResultContract;
import com.selvonia.drama.mvp.model.ChangePasswordModel;
import com.selvonia.drama.mvp.model.ChangePasswordModelFactory;
import com.selvonia.drama.mvp.presenter.ChangePasswordPresenter;
import com.selvonia.drama.mvp.presenter.ChangePasswordPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.ChangePasswordActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>
 * 通过该类可以调用{@link #inject(ChangePasswordActivity)}
 * 方法来进行依赖注入, 需要提供构建该类必须要的参数 appComponent(全局单例对象, 常用的对象如 retrofit service的管理,
 * 图片框架的管理)和一个 module(用于提供自身的对象)
 * 使用 {@link #builder()}方法获取 builder
 */
public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  /**
   * Every field is assigned once in initialize() and never changed afterwards; the adapter-typed
   * fields hold only the appComponent they ask, not the values.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Wrapped by DoubleCheck: the first get() creates the ChangePasswordModel and each later call
   * returns that same instance.
   */
  private Provider<ChangePasswordModel> changePasswordModelProvider;

  /**
   * The model seen as the contract type; it is built from changePasswordModelProvider, so both
   * resolve to one shared ChangePasswordModel.
   */
  private Provider<NoResultContract.NoResultModel> changePasswordContractModelProvider;

  private Provider<NoResultContract.NoResultView> changePasswordContractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * The end of the graph and the only provider that inject() reads directly.
   */
  private Provider<ChangePasswordPresenter> changePasswordPresenterProvider;

  private DaggerChangePasswordComponent(Builder builder) {
    // Reached only through Builder.build(), which has already checked module and appComponent, so
    // initialize() reads them without further null checks.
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
  private void initialize(final Builder builder) {

    // The order of these assignments matters: each provider must be set before a later factory
    // call receives it, or that factory would be handed a null field.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // Factories receive providers rather than values, so nothing is fetched from appComponent
    // while initialize() runs; values are requested only when get() is called.
    this.changePasswordModelProvider = DoubleCheck.provider(ChangePasswordModelFactory.create(
        repositoryManagerProvider, gsonProvider, applicationProvider));

    // Fully qualified because the imported mvp.model ChangePasswordModelFactory has the same
    // simple name; this one takes the module plus the model provider.
    this.changePasswordContractModelProvider =
        DoubleCheck.provider(
            com.selvonia.drama.di.module.ChangePasswordModelFactory.create(
                builder.module, changePasswordModelProvider));

    // The view depends only on builder.module and is cached, so every get() within this component
    // yields the same view.
    this.changePasswordContractViewProvider =
        DoubleCheck.provider(ChangePasswordViewFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // The presenter is cached as well, so injecting two activities with one component instance
    // would give both the same presenter.
    this.changePasswordPresenterProvider =
        DoubleCheck.provider(
            ChangePasswordPresenterFactory.create(
                changePasswordContractModelProvider,
                changePasswordContractViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  // 注入 presenter
  private ChangePasswordActivity injectChangePasswordActivity(
      ChangePasswordActivity instance) {
    // The first get() creates the presenter; DoubleCheck ensures this happens once per component
    // even when called from several threads.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(
        instance, changePasswordPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    injectChangePasswordActivity(activity);
  }

  /**
   * Both setters must be called before build(). A null argument fails at once with a
   * NullPointerException, while a setter that was never called is caught later by build().
   */
  public static final class Builder {
    private ChangePasswordModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public ChangePasswordComponent build() {
      // Example: builder().appComponent(app).build() without changePasswordModule(...) throws
      // IllegalStateException naming ChangePasswordModule; the appComponent check runs only after
      // the module check passes.
      if (module == null) {
        throw new IllegalStateException(
            ChangePasswordModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangePasswordComponent(this);
    }

    public Builder changePasswordModule(ChangePasswordModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts appComponent.repositoryManager() to a Provider; it caches nothing, so each get() asks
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
      // A null from appComponent.repositoryManager() becomes a NullPointerException with this message instead of
      // being passed on.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same adapter for Gson, again with no caching of its own.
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
   * The Application adapter; it is passed to both the model factory and the presenter factory.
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
   * The adapter for the RxErrorHandler, which is handed only to the presenter factory.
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
   * The image loader adapter, used only by the presenter.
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
   * The AppManager adapter, also used only by the presenter.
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
