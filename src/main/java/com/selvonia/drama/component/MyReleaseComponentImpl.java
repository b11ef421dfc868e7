/*
 * Connects a MyReleaseActivity to its presenter. A builder collects a MyReleaseModule and an
 * AppComponent. initialize turns them into a chain of providers, and inject gives the activity the
 * presenter at the end of that chain. Each nested provider class forwards one call to the
 * AppComponent and rejects a null result. The model, contract model, contract view and presenter
 * are wrapped in DoubleCheck, so each is built once on first use and then reused for the life of
 * this component instance.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.MyReleaseModule;
import com.selvonia.drama.di.module.MyReleaseModule_ProvideModelFactory;
import com.selvonia.drama.di.module.MyReleaseModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.NoticeListContract;
import com.selvonia.drama.mvp.model.MyReleaseModel;
import com.selvonia.drama.mvp.model.MyReleaseModel_Factory;
import com.selvonia.drama.mvp.presenter.MyReleasePresenter;
import com.selvonia.drama.mvp.presenter.MyReleasePresenterFactory;
import com.selvonia.drama.mvp.ui.activity.MyReleaseActivity;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyReleaseComponentImpl implements MyReleaseComponent {
  /**
   * Not cached: each get() asks the AppComponent again. It is only read by the model factory.
   */
  private MyReleaseRepositoryManagerFactory repositoryManager;

  private MyReleaseGsonFactory gson;

  private MyReleaseApplicationFactory application;

  /**
   * DoubleCheck keeps one MyReleaseModel per component, and that instance is the input to
   * releaseContractModel.
   */
  private Provider<MyReleaseModel> myReleaseModel;

  private Provider<NoticeListContract.Model> releaseContractModel;

  private Provider<NoticeListContract.View2> releaseContractView;

  private MyReleaseErrorHandlerFactory errorHandler;

  private MyReleaseImageLoaderFactory imageLoader;

  private MyReleaseAppManagerFactory appManager;

  /**
   * Memoised, so repeated inject calls on one component hand every activity the same presenter
   * instance.
   */
  private Provider<MyReleasePresenter> presenter;

  /**
   * Reachable only through build(), which has already checked that both builder inputs are set.
   */
  private MyReleaseComponentImpl(
      MyReleaseComponentBuilder releaseBuilder) {
    initialize(releaseBuilder);
  }

  /**
   * This is the only way to get a builder, since the builder's constructor is private.
   */
  public static MyReleaseComponentBuilder builder() {
    return new MyReleaseComponentBuilder();
  }

  /**
   * The order matters: every provider is created before any provider that takes it as an argument.
   * If a line moved above its inputs, it would pass a still-null field into a create call. Nothing
   * is constructed here; objects are built only when presenter.get() first runs.
   */
  private void initialize(final MyReleaseComponentBuilder releaseBuilder) {
    this.repositoryManager = new MyReleaseRepositoryManagerFactory(releaseBuilder.appComponent);
    this.gson = new MyReleaseGsonFactory(releaseBuilder.appComponent);
    this.application = new MyReleaseApplicationFactory(releaseBuilder.appComponent);
    this.myReleaseModel = DoubleCheck.provider(MyReleaseModel_Factory.create(repositoryManager, gson, application));
    this.releaseContractModel =
        DoubleCheck.provider(MyReleaseModule_ProvideModelFactory.create(
            releaseBuilder.releaseModule, myReleaseModel));
    this.releaseContractView =
        DoubleCheck.provider(MyReleaseModule_ProvideViewFactory.create(releaseBuilder.releaseModule));
    this.errorHandler = new MyReleaseErrorHandlerFactory(releaseBuilder.appComponent);
    this.imageLoader = new MyReleaseImageLoaderFactory(releaseBuilder.appComponent);
    this.appManager = new MyReleaseAppManagerFactory(releaseBuilder.appComponent);
    this.presenter =
        DoubleCheck.provider(MyReleasePresenterFactory.create(
            releaseContractModel,
            releaseContractView,
            errorHandler,
            application,
            imageLoader,
            appManager));
  }

  /**
   * The first presenter.get() builds the model, view and presenter in turn, and later calls return
   * the cached presenter.
   */
  private MyReleaseActivity injectActivity(MyReleaseActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    return instance;
  }

  @Override
  public void inject(MyReleaseActivity activity) {
    injectActivity(activity);
  }

  /**
   * Both setters reject null at once, so a field is null in build() only if its setter was never
   * called.
   */
  public static final class MyReleaseComponentBuilder {
    private MyReleaseModule releaseModule;

    private AppComponent appComponent;

    private MyReleaseComponentBuilder() {}

    public MyReleaseComponentBuilder myReleaseModule(MyReleaseModule releaseModule) {
      this.releaseModule = Preconditions.checkNotNull(releaseModule);
      return this;
    }

    public MyReleaseComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: calling appComponent(x).build() without myReleaseModule throws
     * IllegalStateException with the message "com.selvonia.drama.di.module.MyReleaseModule must be
     * set". The module is checked first.
     */
    public MyReleaseComponent build() {
      if (releaseModule == null) {
        throw new IllegalStateException(MyReleaseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MyReleaseComponentImpl(this);
    }
  }

  /**
   * Adapts AppComponent.repositoryManager() to the Provider interface, used by the model factory.
   */
  private static class MyReleaseRepositoryManagerFactory implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    MyReleaseRepositoryManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Throws NullPointerException with this message if the AppComponent returns null, instead of
     * letting null reach the model.
     */
    public IRepositoryManager provide() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public IRepositoryManager get() {
      return provide();
    }
  }

  /**
   * Supplies the AppComponent's Gson to the model factory, with the same null check.
   */
  private static class MyReleaseGsonFactory implements Provider<Gson> {
    private final AppComponent appComponent;

    MyReleaseGsonFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public Gson provide() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Gson get() {
      return provide();
    }
  }

  /**
   * The Application from here goes to both the model factory and the presenter factory.
   */
  private static class MyReleaseApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    MyReleaseApplicationFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public Application provide() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Application get() {
      return provide();
    }
  }

  /**
   * Feeds the RxErrorHandler to the presenter factory only.
   */
  private static class MyReleaseErrorHandlerFactory implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    MyReleaseErrorHandlerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public RxErrorHandler provide() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxErrorHandler get() {
      return provide();
    }
  }

  /**
   * Feeds the ImageLoader to the presenter factory only.
   */
  private static class MyReleaseImageLoaderFactory implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    MyReleaseImageLoaderFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public ImageLoader provide() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ImageLoader get() {
      return provide();
    }
  }

  /**
   * Feeds the AppManager to the presenter factory only. Like the other wrappers, it reads the
   * AppComponent on every get().
   */
  private static class MyReleaseAppManagerFactory implements Provider<AppManager> {
    private final AppComponent appComponent;

    MyReleaseAppManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    public AppManager provide() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppManager get() {
      return provide();
    }
  }
}
