package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.RegisteredModule;
import com.selvonia.drama.di.module.RegisteredViewFactory;
import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.RegisteredModel;
import com.selvonia.drama.mvp.presenter.RegisteredPresenter;
import com.selvonia.drama.mvp.presenter.RegisteredPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.selvonia.drama.mvp.ui.fragment.RegisteredOneFragment;
import com.selvonia.drama.mvp.ui.fragment.RegisteredThreeFragment;
import com.selvonia.drama.mvp.ui.fragment.RegisteredTwoFragment;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires RegisteredActivity and its three fragments to a single presenter field. Every dependency
 * except the module comes from the app component handed to the Builder.
 */
public final class DaggerRegisteredComponent implements RegisteredComponent {
    private javax.a.a_2<com.selvonia.drama.mvp.presenter.RegisteredPresenter> registeredPresenterProvider;
    private javax.a.a_2<CityLoginContract.Model> registeredContractModelProvider;
    private javax.a.a_2<CityLoginContract.View2> registeredContractViewProvider;
    private javax.a.a_2<RegisteredModel> registeredModelProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    private ApplicationProvider applicationProvider;
    private ErrorHandlerProvider errorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    /**
     * Only reached through Builder.build(), which has already rejected a missing module or app
     * component.
     */
    private DaggerRegisteredComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. A field passed before its assignment is still null, so each provider must be
     * created before any factory that takes it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // This model factory takes only the repository manager and the application. No Gson source
        // is wired in this component.
        this.registeredModelProvider = a.a.a_2.a(com.selvonia.drama.mvp.model.RegisteredModelFactory.create(repositoryManagerProvider, applicationProvider));

        // Two classes are named RegisteredModelFactory, one under mvp.model and one under
        // di.module, so both are written with full package names.
        this.registeredContractModelProvider = a.a.a_2.a(com.selvonia.drama.di.module.RegisteredModelFactory.create(builder.registeredModule, registeredModelProvider));
        // The view source depends on the module alone, not on the app component.
        this.registeredContractViewProvider = a.a.a_2.a(RegisteredViewFactory.create(builder.registeredModule));

        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);

        this.registeredPresenterProvider = a.a.a_2.a(RegisteredPresenterFactory.create(registeredContractModelProvider, registeredContractViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    @Override
    public void inject(RegisteredActivity callActivity) {
        injectRegisteredActivity(callActivity);
    }

    @Override
    public void inject(RegisteredOneFragment registeredOneFragment) {
        injectRegisteredOneFragment(registeredOneFragment);

    }

    @Override
    public void inject(RegisteredThreeFragment registered) {
        injectRegisteredThreeFragment(registered);
    }

    @Override
    public void inject(RegisteredTwoFragment registered) {
        injectRegisteredTwoFragment(registered);
    }

    /**
     * Returns its own argument. Every inject overload discards that result.
     */
    private RegisteredActivity injectRegisteredActivity(RegisteredActivity instance) {
        // The activity and all three fragments draw their presenter from
        // registeredPresenterProvider, via b() at the moment of injection.
        com.jess.arms.base.b.a(instance, registeredPresenterProvider.b());
        return instance;
    }

    private RegisteredOneFragment injectRegisteredOneFragment(RegisteredOneFragment instance) {
        // Fragments go through com.jess.arms.base.c, while the activity goes through
        // com.jess.arms.base.b.
        com.jess.arms.base.c.a(instance, registeredPresenterProvider.b());
        return instance;
    }

    private RegisteredThreeFragment injectRegisteredThreeFragment(RegisteredThreeFragment instance) {
        com.jess.arms.base.c.a(instance, registeredPresenterProvider.b());
        return instance;
    }

    private RegisteredTwoFragment injectRegisteredTwoFragment(RegisteredTwoFragment instance){
        com.jess.arms.base.c.a(instance, registeredPresenterProvider.b());
        return instance;
    }

    /**
     * Both setters must be called before build(), since neither field has a default. Calling a
     * setter twice keeps the last value.
     */
    public static final class Builder {
        private RegisteredModule registeredModule;

        private com.jess.arms.a.a.a_2 appComponent;

        private Builder() {
        }

        public Builder setRegisteredModule(RegisteredModule registeredModule){
            this.registeredModule = a.a.c.a(registeredModule);
            return this;
        }

        public Builder setAppComponent(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = a.a.c.a(appComponent);
            return this;
        }

        public RegisteredComponent build() {
            // The module is checked first, so with both unset the exception names the module.
            if (registeredModule == null) {
                throw new IllegalStateException(RegisteredModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.a.a.a_2.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerRegisteredComponent(this);
            }
        }
    }
    /**
     * Each b() call goes back to appComponent.c(). Nothing is cached in this class.
     */
    private static class RepositoryManagerProvider implements javax.a.a_2<com.jess.arms.integration.f> {
        private final com.jess.arms.a.a.a_2 appComponent;

        RepositoryManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = appComponent;
        }

        public com.jess.arms.integration.f provideRepositoryManager() {
            return a.a.c.a(appComponent.c(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public com.jess.arms.integration.f b() {
            return provideRepositoryManager();
        }
    }

    /**
     * Reads appComponent.a() on every b() call. The model and presenter factories share this one
     * holder.
     */
    private static class ApplicationProvider implements javax.a.a_2<Application> {
        private final com.jess.arms.a.a.a_2 appComponent;

        ApplicationProvider(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = appComponent;
        }

        public Application provideApplication() {
            return a.a.c.a(appComponent.a(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Application b() {
            return provideApplication();
        }
    }

    /**
     * Forwards to appComponent.d() on every call.
     */
    private static class ErrorHandlerProvider implements javax.a.a_2<RxErrorHandler> {
        private final com.jess.arms.a.a.a_2 appComponent;

        ErrorHandlerProvider(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = appComponent;
        }

        public RxErrorHandler provideErrorHandler() {
            return a.a.c.a(appComponent.d(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public RxErrorHandler b() {
            return provideErrorHandler();
        }
    }

    /**
     * Forwards to appComponent.e() on every call.
     */
    private static class ImageLoaderProvider implements javax.a.a_2<com.jess.arms.http.imageloader.c> {
        private final com.jess.arms.a.a.a_2 appComponent;

        ImageLoaderProvider(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = appComponent;
        }

        public com.jess.arms.http.imageloader.c provideImageLoader() {
            return a.a.c.a(appComponent.e(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public com.jess.arms.http.imageloader.c b() {
            return provideImageLoader();
        }
    }

    /**
     * Forwards to appComponent.b() on every call.
     */
    private static class AppManagerProvider implements javax.a.a_2<com.jess.arms.integration.c> {
        private final com.jess.arms.a.a.a_2 appComponent;

        AppManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = appComponent;
        }

        public com.jess.arms.integration.c provideAppManager() {
            return a.a.c.a(appComponent.b(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public com.jess.arms.integration.c b() {
            return provideAppManager();
        }
    }
}
