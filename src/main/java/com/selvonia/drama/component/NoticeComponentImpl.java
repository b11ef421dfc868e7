/*
 * Builds the object graph that gives a NoticeActivity its NoticePresenter. NoticeComponentBuilder
 * collects a NoticeModule and an AppComponent, and initialize chains providers so the presenter is
 * assembled from a TagContract model and view plus services read from the AppComponent. inject
 * sets the activity's presenter through BaseActivity_MembersInjector. The model, contract model
 * and view, and presenter are memoised with DoubleCheck, so one instance of each exists per
 * component.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.NoticeModule;
import com.selvonia.drama.di.module.NoticeModule_ProvideModelFactory;
import com.selvonia.drama.di.module.NoticeModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.TagContract;
import com.selvonia.drama.mvp.model.NoticeModel;
import com.selvonia.drama.mvp.model.NoticeModelFactory;
import com.selvonia.drama.mvp.presenter.NoticePresenter;
import com.selvonia.drama.mvp.presenter.NoticePresenterFactory;
import com.selvonia.drama.mvp.ui.activity.NoticeActivity;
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

public final class NoticeComponentImpl implements NoticeComponent {
  private NoticeRepositoryManagerFactory repositoryManager;

  private NoticeGsonFactory gson;

  private NoticeApplicationFactory application;

  /**
   * Memoised; it is the value that noticeContractModel is built from.
   */
  private Provider<NoticeModel> noticeModel;

  /**
   * Produced by the module from noticeModel, so it needs both the module and that provider.
   */
  private Provider<TagContract.Model> noticeContractModel;

  private Provider<TagContract.View2> noticeContractView;

  private NoticeErrorHandlerFactory errorHandler;

  private NoticeImageLoaderFactory imageLoader;

  private NoticeAppManagerFactory appManager;

  /**
   * Because it is memoised, every inject on this component reuses one NoticePresenter.
   */
  private Provider<NoticePresenter> presenter;

  /**
   * Only build() calls this, after confirming that both inputs are present.
   */
  private NoticeComponentImpl(
      NoticeComponentBuilder noticeBuilder) {
    initialize(noticeBuilder);
  }

  public static NoticeComponentBuilder builder() {
    return new NoticeComponentBuilder();
  }

  /**
   * The assignment order follows the dependencies: AppComponent adapters first, then the model,
   * the module-backed contract model and view, and last the presenter. A provider created before
   * its inputs would capture a null field. No object is created until presenter.get().
   */
  private void initialize(final NoticeComponentBuilder noticeBuilder) {
    this.repositoryManager = new NoticeRepositoryManagerFactory(noticeBuilder.appComponent);
    this.gson = new NoticeGsonFactory(noticeBuilder.appComponent);
    this.application = new NoticeApplicationFactory(noticeBuilder.appComponent);
    this.noticeModel =
        DoubleCheck.provider(NoticeModelFactory.create(repositoryManager, gson, application));
    this.noticeContractModel =
        DoubleCheck.provider(NoticeModule_ProvideModelFactory.create(
            noticeBuilder.noticeModule, noticeModel));
    this.noticeContractView =
        DoubleCheck.provider(NoticeModule_ProvideViewFactory.create(noticeBuilder.noticeModule));
    this.errorHandler = new NoticeErrorHandlerFactory(noticeBuilder.appComponent);
    this.imageLoader = new NoticeImageLoaderFactory(noticeBuilder.appComponent);
    this.appManager = new NoticeAppManagerFactory(noticeBuilder.appComponent);
    this.presenter =
        DoubleCheck.provider(NoticePresenterFactory.create(
            noticeContractModel,
            noticeContractView,
            errorHandler,
            application,
            imageLoader,
            appManager));
  }

  /**
   * The first call triggers construction of the whole chain; later calls return the same
   * presenter.
   */
  private NoticeActivity injectActivity(NoticeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    return instance;
  }

  @Override
  public void inject(NoticeActivity activity) {
    injectActivity(activity);
  }

  /**
   * The setters throw NullPointerException on null arguments, and build() throws
   * IllegalStateException for any value left unset.
   */
  public static final class NoticeComponentBuilder {
    private NoticeModule noticeModule;

    private AppComponent appComponent;

    private NoticeComponentBuilder() {}

    public NoticeComponentBuilder noticeModule(NoticeModule noticeModule) {
      this.noticeModule = Preconditions.checkNotNull(noticeModule);
      return this;
    }

    public NoticeComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: builder().noticeModule(m).build() fails with
     * "com.jess.arms.di.component.AppComponent must be set", because only the module was supplied.
     */
    public NoticeComponent build() {
      if (noticeModule == null) {
        throw new IllegalStateException(NoticeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new NoticeComponentImpl(this);
    }
  }

  /**
   * Wraps appComponent.repositoryManager(), re-read on each get(), for the model factory.
   */
  private static class NoticeRepositoryManagerFactory implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    NoticeRepositoryManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Rejects a null result with a NullPointerException that carries the message below.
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
   * Gson for the model factory, null-checked in the same way.
   */
  private static class NoticeGsonFactory implements Provider<Gson> {
    private final AppComponent appComponent;

    NoticeGsonFactory(AppComponent appComponent) {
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
   * Application for both the model factory and the presenter factory.
   */
  private static class NoticeApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    NoticeApplicationFactory(AppComponent appComponent) {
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
   * RxErrorHandler for the presenter factory.
   */
  private static class NoticeErrorHandlerFactory implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    NoticeErrorHandlerFactory(AppComponent appComponent) {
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
   * ImageLoader for the presenter factory.
   */
  private static class NoticeImageLoaderFactory implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    NoticeImageLoaderFactory(AppComponent appComponent) {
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
   * AppManager for the presenter factory; like the other adapters it is not cached.
   */
  private static class NoticeAppManagerFactory implements Provider<AppManager> {
    private final AppComponent appComponent;

    NoticeAppManagerFactory(AppComponent appComponent) {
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
