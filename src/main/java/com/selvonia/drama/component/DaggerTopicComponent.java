/*
 * Wires TopicActivity's presenter from a TopicModule plus values exposed by the AppComponent.
 * newBuilder yields a Builder with setTopicModule and setAppComponent; build verifies both and
 * constructs the component, whose initialize connects AppComponent adapters to TopicModel, routes
 * that model through the module as a TopicContract model alongside the module's view, and feeds
 * both into TopicPresenter. Construction is deferred until inject calls get, after which
 * DoubleCheck returns the same model, view and presenter for this component.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.TopicModelProvider;
import com.selvonia.drama.di.module.TopicModule;
import com.selvonia.drama.di.module.TopicViewProvider;
import com.selvonia.drama.mvp.contract.TopicContract;
import com.selvonia.drama.mvp.model.TopicModel;
import com.selvonia.drama.mvp.model.TopicModelFactory;
import com.selvonia.drama.mvp.presenter.TopicPresenter;
import com.selvonia.drama.mvp.presenter.TopicPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.TopicActivity;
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
public final class DaggerTopicComponent implements TopicComponent {
  // Each get asks the AppComponent again; this adapter holds no instance.
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  // Lazily created TopicModel shared by every request made through this component.
  private Provider<TopicModel> topicModelProvider;

  private Provider<TopicContract.Model> contractModelProvider;

  // Cached view supplied by the module.
  private Provider<TopicContract.View2> contractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  // Produces one TopicPresenter per component, created on the first inject.
  private Provider<TopicPresenter> presenterProvider;

  // Private so that construction passes through the null checks in Builder.build.
  private DaggerTopicComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  // Providers are captured by reference, so each must be assigned before any factory that takes
  // it; putting the presenter line above its inputs would hand the factory null providers. The
  // model factory needs the repository, Gson and application adapters.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck calls the factory once on first get and returns that result from then on.
    this.topicModelProvider = DoubleCheck.provider(TopicModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // The module converts the concrete TopicModel into the TopicContract.Model that the presenter
    // expects.
    this.contractModelProvider = DoubleCheck.provider(TopicModelProvider.create(builder.topicModule, topicModelProvider));
    this.contractViewProvider = DoubleCheck.provider(TopicViewProvider.create(builder.topicModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The factory's parameters run in the order contract model, view, error handler, application,
    // image loader, app manager.
    this.presenterProvider = DoubleCheck.provider(TopicPresenterFactory.create(contractModelProvider, contractViewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  // Calling presenterProvider.get resolves the whole chain on first use; a null from the
  // AppComponent surfaces here as a NullPointerException.
  private TopicActivity injectTopicActivity(TopicActivity instance) {
    // Hands the presenter to the framework's base activity
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(TopicActivity activity) {
    injectTopicActivity(activity);
  }

  // Holds the two inputs the component requires before it can be built.
  public static final class Builder {
    private TopicModule topicModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws NullPointerException right away on a null module.
     */
    public Builder setTopicModule(TopicModule topicModule) {
      this.topicModule = Preconditions.checkNotNull(topicModule);
      return this;
    }

    /**
     * Throws NullPointerException right away on a null AppComponent.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Tests the module first; with only the module set, the message is
     * "com.jess.arms.di.component.AppComponent must be set".
     */
    public TopicComponent build() {
      if (topicModule == null) {
        throw new IllegalStateException(TopicModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicComponent(this);
    }
  }

  // Exposes AppComponent.repositoryManager as a Provider for the model factory.
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from the AppComponent becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Provides Gson from the AppComponent, re-read on every call.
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

  // Shared by the model factory and the presenter factory.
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

  // This adapter and the two after it feed only the presenter factory.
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
