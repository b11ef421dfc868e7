/*
 * Connects a MyWalletActivity to a MyWalletPresenter. The builder requires a MyWalletModule and an
 * AppComponent, and initialize links providers in dependency order: AppComponent adapters, then
 * the model, then the PayDataContract model and view, then the presenter. inject pulls the
 * presenter through that chain and stores it on the activity. DoubleCheck caches the model,
 * contract pieces and presenter per component instance, while the AppComponent adapters query the
 * AppComponent on every call.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.MyWalletModule;
import com.selvonia.drama.di.module.MyWalletModule_ProvideModelFactory;
import com.selvonia.drama.di.module.MyWalletModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.PayDataContract;
import com.selvonia.drama.mvp.model.MyWalletModel;
import com.selvonia.drama.mvp.model.MyWalletModel_Factory;
import com.selvonia.drama.mvp.presenter.MyWalletPresenter;
import com.selvonia.drama.mvp.presenter.MyWalletPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.MyWalletActivity;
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

public final class MyWalletComponentImpl implements MyWalletComponent {
  private MyWalletRepositoryManagerFactory repositoryManager;

  private MyWalletGsonFactory gson;

  private MyWalletApplicationFactory application;

  /**
   * Cached after its first build; it is wrapped by walletContractModel rather than handed to the
   * presenter directly.
   */
  private Provider<MyWalletModel> myWalletModel;

  private Provider<PayDataContract.Model> walletContractModel;

  /**
   * Comes from the module alone and has no AppComponent dependency.
   */
  private Provider<PayDataContract.View2> walletContractView;

  private MyWalletErrorHandlerFactory errorHandler;

  private MyWalletImageLoaderFactory imageLoader;

  private MyWalletAppManagerFactory appManager;

  /**
   * One presenter per component: injecting two activities with the same component would give both
   * the same object.
   */
  private Provider<MyWalletPresenter> presenter;

  /**
   * Private, so instances come only from MyWalletComponentBuilder.build().
   */
  private MyWalletComponentImpl(
      MyWalletComponentBuilder walletBuilder) {
    initialize(walletBuilder);
  }

  public static MyWalletComponentBuilder builder() {
    return new MyWalletComponentBuilder();
  }

  /**
   * Each create call receives fields assigned on earlier lines. Reordering so that, say, the
   * presenter is created before walletContractModel would hand it a null provider. The builder's
   * two values are read here and nowhere else.
   */
  private void initialize(final MyWalletComponentBuilder walletBuilder) {
    this.repositoryManager = new MyWalletRepositoryManagerFactory(walletBuilder.appComponent);
    this.gson = new MyWalletGsonFactory(walletBuilder.appComponent);
    this.application = new MyWalletApplicationFactory(walletBuilder.appComponent);
    this.myWalletModel = DoubleCheck.provider(MyWalletModel_Factory.create(repositoryManager, gson, application));
    this.walletContractModel =
        DoubleCheck.provider(MyWalletModule_ProvideModelFactory.create(
            walletBuilder.walletModule, myWalletModel));
    this.walletContractView =
        DoubleCheck.provider(MyWalletModule_ProvideViewFactory.create(walletBuilder.walletModule));
    this.errorHandler = new MyWalletErrorHandlerFactory(walletBuilder.appComponent);
    this.imageLoader = new MyWalletImageLoaderFactory(walletBuilder.appComponent);
    this.appManager = new MyWalletAppManagerFactory(walletBuilder.appComponent);
    this.presenter =
        DoubleCheck.provider(MyWalletPresenterFactory.create(
            walletContractModel,
            walletContractView,
            errorHandler,
            application,
            imageLoader,
            appManager));
  }

  /**
   * The presenter and everything beneath it are built lazily on the first call here.
   */
  private MyWalletActivity injectActivity(MyWalletActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    return instance;
  }

  @Override
  public void inject(MyWalletActivity activity) {
    injectActivity(activity);
  }

  /**
   * Both values are mandatory. A setter given null throws NullPointerException at once, and a
   * setter that was never called makes build() fail.
   */
  public static final class MyWalletComponentBuilder {
    private MyWalletModule walletModule;

    private AppComponent appComponent;

    private MyWalletComponentBuilder() {}

    public MyWalletComponentBuilder myWalletModule(MyWalletModule walletModule) {
      this.walletModule = Preconditions.checkNotNull(walletModule);
      return this;
    }

    public MyWalletComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked before the AppComponent. With neither set, the message names
     * MyWalletModule.
     */
    public MyWalletComponent build() {
      if (walletModule == null) {
        throw new IllegalStateException(MyWalletModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MyWalletComponentImpl(this);
    }
  }

  /**
   * Every get() calls appComponent.repositoryManager() again; only the model factory consumes it.
   */
  private static class MyWalletRepositoryManagerFactory implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    MyWalletRepositoryManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * A null from the AppComponent becomes a NullPointerException carrying the message below.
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
   * Gson source for the model factory, with the same null check.
   */
  private static class MyWalletGsonFactory implements Provider<Gson> {
    private final AppComponent appComponent;

    MyWalletGsonFactory(AppComponent appComponent) {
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
   * Shared by the model factory and the presenter factory.
   */
  private static class MyWalletApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    MyWalletApplicationFactory(AppComponent appComponent) {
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
   * RxErrorHandler source for the presenter factory.
   */
  private static class MyWalletErrorHandlerFactory implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    MyWalletErrorHandlerFactory(AppComponent appComponent) {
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
   * ImageLoader source for the presenter factory.
   */
  private static class MyWalletImageLoaderFactory implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    MyWalletImageLoaderFactory(AppComponent appComponent) {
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
   * AppManager source for the presenter factory. It is not cached, like its siblings.
   */
  private static class MyWalletAppManagerFactory implements Provider<AppManager> {
    private final AppComponent appComponent;

    MyWalletAppManagerFactory(AppComponent appComponent) {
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
