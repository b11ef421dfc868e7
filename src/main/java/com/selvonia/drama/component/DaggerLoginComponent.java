/*
 * Creates the graph behind LoginActivity. LoginComponentBuilder gathers a LoginModule and an
 * AppComponent and refuses to build without either. The component's initialize then chains
 * AppComponent adapters into a cached LoginModel, two cached objects from the module and a cached
 * LoginPresenter. inject asks that presenter provider for its instance, which builds everything on
 * first use. The same presenter then goes to every LoginActivity injected by this component.
 */
package com.selvonia.drama.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;

import com.selvonia.drama.mvp.contract.LoginContract;
import com.selvonia.drama.mvp.model.LoginModel;
import com.selvonia.drama.mvp.model.LoginModelFactory;
import com.selvonia.drama.mvp.presenter.LoginPresenter;
import com.selvonia.drama.mvp.presenter.LoginPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.selvonia.drama.di.module.LoginModule;
import com.selvonia.drama.di.module.LoginViewFactory;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerLoginComponent implements LoginComponent {
    /**
     * Holds the LoginContract.LoginView that the module builds on its own; second argument to the
     * presenter factory.
     */
    private Provider<LoginContract.LoginView> interactorProvider;

    /**
     * Holds the LoginContract.LoginModel2 the module derives from the cached LoginModel; first
     * argument to the presenter factory.
     */
    private Provider<LoginContract.LoginModel2> viewProvider;

    private Provider<LoginModel> modelProvider;

    /**
     * The adapter-typed fields do no caching, so each read goes back to the AppComponent.
     */
    private ErrorHandlerFactory errorHandlerProvider;

    private ImageLoaderFactory imageLoaderProvider;

    private AppManagerFactory appManagerProvider;

    private RepositoryManagerFactory repositoryManagerProvider;

    private GsonFactory gsonProvider;

    private ApplicationFactory applicationProvider;

    /**
     * Cached by DoubleCheck, so LoginPresenterFactory runs at most once for this component.
     */
    private Provider<LoginPresenter> presenterProvider;

    private DaggerLoginComponent(LoginComponentBuilder builder) {
        initialize(builder);
    }

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    /**
     * Order matters: each create call captures the provider references present at that point, so a
     * provider must be assigned before any factory that takes it.
     */
    private void initialize(final LoginComponentBuilder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerFactory(builder.appComponent);
        this.gsonProvider = new GsonFactory(builder.appComponent);
        this.applicationProvider =
                new ApplicationFactory(builder.appComponent);
        this.modelProvider =
                DoubleCheck.provider(
                        LoginModelFactory.create(
                                repositoryManagerProvider, gsonProvider, applicationProvider));
        // The fully qualified name separates the module's LoginModelFactory from the imported
        // model-package LoginModelFactory.
        this.viewProvider =
                DoubleCheck.provider(
                        com.selvonia.drama.di.module.LoginModelFactory.create(
                                builder.module, modelProvider));
        // Needs only the module, so its position relative to the model providers does not matter.
        this.interactorProvider =
                DoubleCheck.provider(
                        LoginViewFactory.create(
                                builder.module));
        this.errorHandlerProvider =
                new ErrorHandlerFactory(builder.appComponent);
        this.imageLoaderProvider =
                new ImageLoaderFactory(builder.appComponent);
        this.appManagerProvider =
                new AppManagerFactory(builder.appComponent);
        // Combines the two module providers with the error handler, Application, image loader and
        // app manager adapters; construction waits until get() is first called.
        this.presenterProvider =
                DoubleCheck.provider(
                        LoginPresenterFactory.create(
                                viewProvider,
                                interactorProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                imageLoaderProvider,
                                appManagerProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
        // injectActivity's returned instance is not used here.
        injectActivity(activity);
    }

    private LoginActivity injectActivity(LoginActivity instance) {
        // On first call this get() builds LoginModel, the two module objects and the presenter,
        // then reuses them; the presenter is placed on the activity by
        // BaseActivity_MembersInjector.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Instantiated only via builder(), since its constructor is private.
     */
    public static final class LoginComponentBuilder {
        private LoginModule module;

        private AppComponent appComponent;

        private LoginComponentBuilder() {
        }

        public LoginComponentBuilder loginModule(LoginModule module) {
            // Passing null throws NullPointerException straight away through checkNotNull.
            this.module = checkNotNull(module);
            return this;
        }

        /**
         * Only records the AppComponent; the component's private initialize is what wires the
         * providers, and it runs inside build.
         */
        public LoginComponentBuilder initialize(AppComponent appComponent) {
            this.appComponent = checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if either input is still null, reporting the module before
         * the AppComponent.
         */
        public LoginComponent build() {
            if (module == null) {
                throw new IllegalStateException(
                        LoginModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLoginComponent(this);
        }
    }

    /**
     * Each adapter below calls its AppComponent accessor afresh on every get() and turns a null
     * result into a NullPointerException carrying this message.
     */
    private static class GsonFactory implements Provider<com.google.gson.Gson> {
        private final AppComponent appComponent;

        GsonFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.google.gson.Gson get() {
            return checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationFactory implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RepositoryManagerFactory implements Provider<com.jess.arms.integration.IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            return checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppManagerFactory implements Provider<com.jess.arms.integration.AppManager> {
        private final AppComponent appComponent;

        AppManagerFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderFactory implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final AppComponent appComponent;

        ImageLoaderFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Yields the RxErrorHandler handed to LoginPresenterFactory.
     */
    private static class ErrorHandlerFactory implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        ErrorHandlerFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
