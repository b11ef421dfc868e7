/*
 * Supplies a NoticeDetailActivity with its NoticeDetailPresenter. NoticeDetailComponentBuilder
 * takes a NoticeDetailModule and, through its initialize method, an AppComponent. build() refuses
 * to continue unless both are present. The component's own initialize then links providers from
 * AppComponent services up through the NoticeDetailModel and the module's contract model and view
 * to the presenter. inject fetches that presenter and stores it on the activity. DoubleCheck makes
 * the model, contract pieces and presenter single instances per component.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.NoticeDetailModule;
import com.selvonia.drama.di.module.NoticeDetailModule_ProvideModelFactory;
import com.selvonia.drama.di.module.NoticeDetailModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.NoticeDetailContract;
import com.selvonia.drama.mvp.model.NoticeDetailModel;
import com.selvonia.drama.mvp.model.NoticeDetailModelFactory;
import com.selvonia.drama.mvp.presenter.NoticeDetailPresenter;
import com.selvonia.drama.mvp.presenter.NoticeDetailPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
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

public final class NoticeDetailComponentImpl implements NoticeDetailComponent {
  private NoticeDetailRepositoryManagerFactory repositoryManager;

  private NoticeDetailGsonFactory gson;

  private NoticeDetailApplicationFactory application;

  /**
   * Single instance per component; it is the input to noticeDetailContractModel.
   */
  private Provider<NoticeDetailModel> noticeDetailModel;

  /**
   * Built by the module from noticeDetailModel.
   */
  private Provider<NoticeDetailContract.Model> noticeDetailContractModel;

  /**
   * Comes from the module alone.
   */
  private Provider<NoticeDetailContract.View2> noticeDetailContractView;

  private NoticeDetailErrorHandlerFactory errorHandler;

  private NoticeDetailImageLoaderFactory imageLoader;

  private NoticeDetailAppManagerFactory appManager;

  /**
   * Memoised: all activities injected by one component share this presenter.
   */
  private Provider<NoticeDetailPresenter> presenter;

  /**
   * Private; build() is the only caller, and it runs after both inputs are verified.
   */
  private NoticeDetailComponentImpl(
      NoticeDetailComponentBuilder noticeDetailBuilder) {
    initialize(noticeDetailBuilder);
  }

  public static NoticeDetailComponentBuilder builder() {
    return new NoticeDetailComponentBuilder();
  }

  /**
   * Each line uses only fields assigned above it, ending with the presenter, which takes six
   * providers. Swapping the order would pass a null provider into a create call. Objects are
   * created lazily, starting from the first presenter.get().
   */
  private void initialize(final NoticeDetailComponentBuilder noticeDetailBuilder) {
    this.repositoryManager = new NoticeDetailRepositoryManagerFactory(noticeDetailBuilder.appComponent);
    this.gson = new NoticeDetailGsonFactory(noticeDetailBuilder.appComponent);
    this.application = new NoticeDetailApplicationFactory(noticeDetailBuilder.appComponent);
    this.noticeDetailModel =
        DoubleCheck.provider(NoticeDetailModelFactory.create(repositoryManager, gson, application));
    this.noticeDetailContractModel =
        DoubleCheck.provider(NoticeDetailModule_ProvideModelFactory.create(
            noticeDetailBuilder.noticeDetailModule, noticeDetailModel));
    this.noticeDetailContractView =
        DoubleCheck.provider(NoticeDetailModule_ProvideViewFactory.create(noticeDetailBuilder.noticeDetailModule));
    this.errorHandler = new NoticeDetailErrorHandlerFactory(noticeDetailBuilder.appComponent);
    this.imageLoader = new NoticeDetailImageLoaderFactory(noticeDetailBuilder.appComponent);
    this.appManager = new NoticeDetailAppManagerFactory(noticeDetailBuilder.appComponent);
    this.presenter =
        DoubleCheck.provider(NoticeDetailPresenterFactory.create(
            noticeDetailContractModel,
            noticeDetailContractView,
            errorHandler,
            application,
            imageLoader,
            appManager));
  }

  /**
   * The first call constructs the model, view and presenter. Later calls return the cached
   * presenter.
   */
  private NoticeDetailActivity injectActivity(NoticeDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    return instance;
  }

  @Override
  public void inject(NoticeDetailActivity activity) {
    injectActivity(activity);
  }

  /**
   * Both inputs must be set before build(). Passing null to either setter throws
   * NullPointerException immediately.
   */
  public static final class NoticeDetailComponentBuilder {
    private NoticeDetailModule noticeDetailModule;

    private AppComponent appComponent;

    private NoticeDetailComponentBuilder() {}

    public NoticeDetailComponentBuilder noticeDetailModule(NoticeDetailModule noticeDetailModule) {
      this.noticeDetailModule = Preconditions.checkNotNull(noticeDetailModule);
      return this;
    }

    /**
     * Despite its name, this builder method only stores the AppComponent, rejecting null. It is
     * the only way to set that field, and build() fails without it.
     */
    public NoticeDetailComponentBuilder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is checked before the AppComponent. For example, with only initialize(app)
     * called, the message is "com.selvonia.drama.di.module.NoticeDetailModule must be set".
     */
    public NoticeDetailComponent build() {
      if (noticeDetailModule == null) {
        throw new IllegalStateException(NoticeDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new NoticeDetailComponentImpl(this);
    }
  }

  /**
   * Adapts appComponent.repositoryManager() for the model factory and re-reads it on every get().
   */
  private static class NoticeDetailRepositoryManagerFactory implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    NoticeDetailRepositoryManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Turns a null from the AppComponent into a NullPointerException with this message.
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
   * Gson for the model factory, with the same null rejection.
   */
  private static class NoticeDetailGsonFactory implements Provider<Gson> {
    private final AppComponent appComponent;

    NoticeDetailGsonFactory(AppComponent appComponent) {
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
  private static class NoticeDetailApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    NoticeDetailApplicationFactory(AppComponent appComponent) {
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
  private static class NoticeDetailErrorHandlerFactory implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    NoticeDetailErrorHandlerFactory(AppComponent appComponent) {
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
  private static class NoticeDetailImageLoaderFactory implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    NoticeDetailImageLoaderFactory(AppComponent appComponent) {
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
   * AppManager for the presenter factory. It is queried on each get() and not cached.
   */
  private static class NoticeDetailAppManagerFactory implements Provider<AppManager> {
    private final AppComponent appComponent;

    NoticeDetailAppManagerFactory(AppComponent appComponent) {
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
