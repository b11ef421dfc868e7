/*
 * Wires one RegisteredPresenter into a RegisteredActivity and into RegisteredOneFragment,
 * RegisteredTwoFragment and RegisteredThreeFragment, assembled from an AppComponent and a
 * RegisteredModule. A caller gets a Builder and supplies both inputs; build() checks them before
 * the constructor runs initialize. initialize links adapter providers over the AppComponent to
 * factory providers for the model, the CityLoginContract model and view, and the presenter. The
 * model, contract and presenter providers are wrapped in DoubleCheck, so each object is created on
 * its first get() and then reused for the life of the component.
 */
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

public final class DaggerRegisteredComponent implements RegisteredComponent {
    /**
     * Wrapped in DoubleCheck, so the activity and all three fragments injected by one component
     * instance receive the same presenter object.
     */
    private javax.inject.Provider<com.selvonia.drama.mvp.presenter.RegisteredPresenter> registeredPresenterProvider;
    /**
     * Model side of CityLoginContract, built once from the module and the cached RegisteredModel.
     */
    private javax.inject.Provider<CityLoginContract.Model> registeredContractModelProvider;
    /**
     * View side of CityLoginContract, supplied by the module alone and cached after the first
     * get().
     */
    private javax.inject.Provider<CityLoginContract.View2> registeredContractViewProvider;
    /**
     * Concrete model; the only user of repositoryManagerProvider.
     */
    private javax.inject.Provider<RegisteredModel> registeredModelProvider;
    /**
     * The five adapters below cache nothing: every get() asks the AppComponent again, and any
     * reuse comes from the DoubleCheck wrappers above.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private ApplicationProvider applicationProvider;
    private ErrorHandlerProvider errorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    /**
     * Private, so Builder.build() is the only way in, and it runs only after both inputs pass its
     * checks.
     */
    private DaggerRegisteredComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * A new Builder holds no inputs; build() throws until both the module and the AppComponent are
     * given.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates each provider before any factory that takes it, since create() receives the field's
     * current value and a provider still unassigned would be passed as null. No presenter, model
     * or view is built here; the DoubleCheck wrappers defer that to the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The first get() builds the RegisteredModel through a factory given the repository
        // manager and Application adapters; later calls return that same object.
        this.registeredModelProvider = dagger.internal.DoubleCheck.provider(com.selvonia.drama.mvp.model.RegisteredModelFactory.create(repositoryManagerProvider, applicationProvider));

        // This RegisteredModelFactory comes from di.module, unlike the one above from mvp.model;
        // it takes the module and the cached concrete model.
        this.registeredContractModelProvider = dagger.internal.DoubleCheck.provider(com.selvonia.drama.di.module.RegisteredModelFactory.create(builder.registeredModule, registeredModelProvider));
        // Needs only the module, so it does not touch the AppComponent.
        this.registeredContractViewProvider = dagger.internal.DoubleCheck.provider(RegisteredViewFactory.create(builder.registeredModule));

        // These three feed only the presenter factory, so they are made just before it.
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);

        // Assigned last because it needs both contract providers plus four adapters. Example:
        // inject(RegisteredActivity) then inject(RegisteredTwoFragment) call get() twice; the
        // first creates the presenter, the second returns the same instance.
        this.registeredPresenterProvider = dagger.internal.DoubleCheck.provider(RegisteredPresenterFactory.create(registeredContractModelProvider, registeredContractViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
    }

    @Override
    public void inject(RegisteredActivity callActivity) {
        // The helper's return value is dropped; injection works by setting the presenter on the
        // argument.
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

    private RegisteredActivity injectRegisteredActivity(RegisteredActivity instance) {
        // The activity and all three fragments draw their presenter from
        // registeredPresenterProvider, via get() at the moment of injection.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, registeredPresenterProvider.get());
        return instance;
    }

    private RegisteredOneFragment injectRegisteredOneFragment(RegisteredOneFragment instance) {
        // Fragments go through com.jess.arms.base.BaseFragment_MembersInjector, while the activity goes through
        // com.jess.arms.base.BaseActivity_MembersInjector.
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, registeredPresenterProvider.get());
        return instance;
    }

    private RegisteredThreeFragment injectRegisteredThreeFragment(RegisteredThreeFragment instance) {
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, registeredPresenterProvider.get());
        return instance;
    }

    private RegisteredTwoFragment injectRegisteredTwoFragment(RegisteredTwoFragment instance){
        com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, registeredPresenterProvider.get());
        return instance;
    }

    public static final class Builder {
        private RegisteredModule registeredModule;

        private com.jess.arms.di.component.AppComponent appComponent;

        private Builder() {
        }

        public Builder registeredModule(RegisteredModule registeredModule){
            // A null argument fails here with a NullPointerException, before build() is reached.
            this.registeredModule = dagger.internal.Preconditions.checkNotNull(registeredModule);
            return this;
        }

        /**
         * Stores the AppComponent only; the providers are wired later, when build() calls the
         * constructor.
         */
        public Builder initialize(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Checks the module first, so with neither input set the message names RegisteredModule.
         * Each successful call returns a new component with its own cached presenter, so two
         * builds never share one.
         */
        public RegisteredComponent build() {
            if (registeredModule == null) {
                throw new IllegalStateException(RegisteredModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerRegisteredComponent(this);
            }
        }
    }
    /**
     * Each get() call goes back to appComponent.repositoryManager(). Nothing is cached in this class.
     */
    private static class RepositoryManagerProvider implements javax.inject.Provider<com.jess.arms.integration.IRepositoryManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public com.jess.arms.integration.IRepositoryManager provideRepositoryManager() {
            // checkNotNull turns a null from the AppComponent into a NullPointerException carrying
            // this message, so the model factory never receives null.
            return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public com.jess.arms.integration.IRepositoryManager get() {
            return provideRepositoryManager();
        }
    }

    /**
     * Reads appComponent.application() on every get() call. The model and presenter factories share this one
     * holder.
     */
    private static class ApplicationProvider implements javax.inject.Provider<Application> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public Application provideApplication() {
            // Same null rule: a null Application throws here instead of reaching the model or
            // presenter factory.
            return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public Application get() {
            return provideApplication();
        }
    }

    /**
     * Forwards to appComponent.rxErrorHandler() on every call.
     */
    private static class ErrorHandlerProvider implements javax.inject.Provider<RxErrorHandler> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public RxErrorHandler provideErrorHandler() {
            // A null error handler throws at the presenter's first get(), not while the component
            // is built.
            return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public RxErrorHandler get() {
            return provideErrorHandler();
        }
    }

    /**
     * Forwards to appComponent.imageLoader() on every call.
     */
    private static class ImageLoaderProvider implements javax.inject.Provider<com.jess.arms.http.imageloader.ImageLoader> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public com.jess.arms.http.imageloader.ImageLoader provideImageLoader() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public com.jess.arms.http.imageloader.ImageLoader get() {
            return provideImageLoader();
        }
    }

    /**
     * Forwards to appComponent.appManager() on every call.
     */
    private static class AppManagerProvider implements javax.inject.Provider<com.jess.arms.integration.AppManager> {
        private final com.jess.arms.di.component.AppComponent appComponent;

        AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public com.jess.arms.integration.AppManager provideAppManager() {
            // Like the other adapters, a null result throws a NullPointerException here.
            return dagger.internal.Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }

        @Override
        public com.jess.arms.integration.AppManager get() {
            return provideAppManager();
        }
    }
}
