/*
 * Wires the dependencies that ChatActivity needs and injects its ChatPresenter. The Builder takes
 * a ChatModule and an AppComponent and refuses to build without both. initialize() then links the
 * providers in dependency order: AppComponent adapters, then the ChatModel, the PlainContract
 * model and view from the module, and finally the presenter. Everything built from the module or
 * the model is cached by DoubleCheck, so one component instance holds at most one of each.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.ChatModule;
import com.selvonia.drama.di.module.ChatViewFactory;
import com.selvonia.drama.mvp.contract.PlainContract;
import com.selvonia.drama.mvp.model.ChatModel;
import com.selvonia.drama.mvp.model.ChatModelFactory;
import com.selvonia.drama.mvp.presenter.ChatPresenter;
import com.selvonia.drama.mvp.presenter.ChatPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * <p>
 * {@link ChatActivity} 的依赖注入组件
 */

public final class DaggerChatComponent implements ChatComponent {
  /**
   * All providers are set once in initialize(); the adapter fields only forward calls to
   * appComponent.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached per component: the ChatModel is created on the first get() and reused after that.
   */
  private Provider<ChatModel> chatModelProvider;

  /**
   * Produced by the module from chatModelProvider, so this PlainModel and the ChatModel come from
   * the same cached instance.
   */
  private Provider<PlainContract.PlainModel> chatContractModelProvider;

  private Provider<PlainContract.PlainView> chatContractViewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * The presenter provider at the top of the chain, read by injectChatActivity().
   */
  private Provider<ChatPresenter> chatPresenterProvider;

  private DaggerChatComponent(Builder builder) {
    // build() has already checked both builder fields, so initialize() can pass them on unchecked.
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

    // Providers are created before anything that consumes them; moving one later would hand a null
    // field to the factory that needs it.
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);

    this.gsonProvider = new GsonProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    // Only providers are passed here, so appComponent is not queried until a value is first
    // requested.
    this.chatModelProvider = DoubleCheck.provider(ChatModelFactory.create(
        repositoryManagerProvider, gsonProvider, applicationProvider));

    // Fully qualified to avoid the clash with the imported mvp.model ChatModelFactory; this one
    // combines the module with the model provider.
    this.chatContractModelProvider =
        DoubleCheck.provider(com.selvonia.drama.di.module.ChatModelFactory.create(builder.module, chatModelProvider));

    // The view comes only from the module and is cached for the life of the component.
    this.chatContractViewProvider =
        DoubleCheck.provider(ChatViewFactory.create(builder.module));

    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

    this.appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Cached, so repeated inject() calls on one component reuse a single ChatPresenter.
    this.chatPresenterProvider =
        DoubleCheck.provider(ChatPresenterFactory.create(
            chatContractModelProvider,
            chatContractViewProvider,
            rxErrorHandlerProvider,
            applicationProvider,
            imageLoaderProvider,
            appManagerProvider));
  }

  // 注入 presenter
  private ChatActivity injectChatActivity(ChatActivity instance) {
    // The first get() creates the presenter under DoubleCheck's lock; later calls return the
    // stored instance.
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, chatPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(ChatActivity activity) {
    injectChatActivity(activity);
  }

  /**
   * chatModule(...) and appComponent(...) both throw a NullPointerException on null, so a missing
   * value can only come from a setter that was never called.
   */
  public static final class Builder {
    private ChatModule module;

    private com.jess.arms.di.component.AppComponent appComponent;

    private Builder() {
    }

    public ChatComponent build() {
      // Example: builder().chatModule(m).build() with no appComponent passes this check and fails
      // on the next one with an IllegalStateException naming AppComponent.
      if (module == null) {
        throw new IllegalStateException(ChatModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatComponent(this);
    }

    public Builder chatModule(ChatModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Forwards to appComponent.repositoryManager() on every get(), with no caching.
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
   * Forwards to appComponent.gson() on every get().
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
   * Forwards to appComponent.application(); the model factory and the presenter factory both
   * receive it.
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
   * Forwards to appComponent.rxErrorHandler(); only the presenter uses it.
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
   * Forwards to appComponent.imageLoader() for the presenter.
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
   * Forwards to appComponent.appManager() for the presenter.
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
