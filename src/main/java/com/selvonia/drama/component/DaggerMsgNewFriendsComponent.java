/*
 * Connects app-wide services to MsgNewFriendsActivity by building and caching its
 * MsgNewFriendsPresenter. The Builder gathers a MsgNewFriendsModule and an AppComponent, and
 * build() creates the component only when both are set. During initialize(), adapters over
 * AppComponent supply a cached MsgNewFriendsModel. The module exposes that model as a
 * NewFriendsContract model and provides a cached view, and both flow, with more adapters, into a
 * cached presenter provider. inject() fetches the presenter and assigns it through the base
 * activity's member injector, so the presenter is built on the first injection and shared
 * afterwards.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.MsgNewFriendsModule;
import com.selvonia.drama.di.module.MsgNewFriendsModule_ProvideModelFactory;
import com.selvonia.drama.di.module.MsgNewFriendsModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.NewFriendsContract;
import com.selvonia.drama.mvp.model.MsgNewFriendsModel;
import com.selvonia.drama.mvp.model.MsgNewFriendsModel_Factory;
import com.selvonia.drama.mvp.presenter.MsgNewFriendsPresenter;
import com.selvonia.drama.mvp.presenter.MsgNewFriendsPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.MsgNewFriendsActivity;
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

public final class DaggerMsgNewFriendsComponent implements MsgNewFriendsComponent {
    /**
     * DoubleCheck wraps this provider, so a single MsgNewFriendsPresenter exists per component.
     */
    private Provider<MsgNewFriendsPresenter> msgNewFriendsPresenterProvider;
    private Provider<MsgNewFriendsModel> msgNewFriendsModelProvider;
    /**
     * Both module outputs are cached, which gives the presenter factory one model and one view
     * each time.
     */
    private Provider<NewFriendsContract.NewFriendsModel> msgNewFriendsContractModelProvider;
    private Provider<NewFriendsContract.NewFriendsView> msgNewFriendsContractViewProvider;
    /**
     * These adapters forward to AppComponent on every get() and keep no value themselves.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    private DaggerMsgNewFriendsComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order tracks dependencies. Each create() receives a field's present value, so
     * using a field before this method sets it would pass null.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The repository manager, Gson and Application adapters go into the model factory, and
        // DoubleCheck then memoizes the resulting MsgNewFriendsModel.
        this.msgNewFriendsModelProvider = DoubleCheck.provider(MsgNewFriendsModel_Factory.create(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // The module receives the cached model provider and yields the
        // NewFriendsContract.NewFriendsModel consumed by the presenter.
        this.msgNewFriendsContractModelProvider = DoubleCheck.provider(MsgNewFriendsModule_ProvideModelFactory.create(builder.msgNewFriendsModule, this.msgNewFriendsModelProvider));
        this.msgNewFriendsContractViewProvider = DoubleCheck.provider(MsgNewFriendsModule_ProvideViewFactory.create(builder.msgNewFriendsModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The presenter factory takes, in order, the contract model, contract view,
        // RxErrorHandler, Application, ImageLoader and AppManager providers.
        this.msgNewFriendsPresenterProvider = DoubleCheck.provider(MsgNewFriendsPresenterFactory.create(this.msgNewFriendsContractModelProvider, this.msgNewFriendsContractViewProvider, this.rxErrorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider));
    }

    private MsgNewFriendsActivity injectMsgNewFriendsActivity(MsgNewFriendsActivity msgNewFriendsActivity) {
        // Since the provider is cached, two inject calls on one component store the same presenter
        // object.
        BaseActivity_MembersInjector.injectMPresenter(msgNewFriendsActivity, this.msgNewFriendsPresenterProvider.get());
        return msgNewFriendsActivity;
    }

    /**
     * Entry point from MsgNewFriendsComponent; it forwards to the private helper and ignores the
     * returned activity.
     */
    @Override
    public final void inject(MsgNewFriendsActivity msgNewFriendsActivity) {
        injectMsgNewFriendsActivity(msgNewFriendsActivity);
    }

    /**
     * Only the AppComponent reference is kept here, and appManager() is called each time get()
     * runs.
     */
    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            // checkNotNull throws NullPointerException carrying this message when AppComponent
            // returns null.
            return Preconditions.checkNotNull(this.appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ImageLoaderProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        ImageLoaderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return Preconditions.checkNotNull(this.appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(this.appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            // Used by both the model factory and the presenter factory, with a new application()
            // call on each get().
            return Preconditions.checkNotNull(this.appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(this.appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(this.appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Each setter throws NullPointerException on null input, and a later call replaces the earlier
     * value.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private MsgNewFriendsModule msgNewFriendsModule;

        private Builder() {
        }

        public Builder msgNewFriendsModule(MsgNewFriendsModule msgNewFriendsModule) {
            this.msgNewFriendsModule = Preconditions.checkNotNull(msgNewFriendsModule);
            return this;
        }

        /**
         * Saves the AppComponent for build(); nothing is constructed here.
         */
        public Builder initialize(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The module is checked before the AppComponent, so with neither set the error names
         * MsgNewFriendsModule. Each successful build returns a fresh component with separate
         * caches.
         */
        public MsgNewFriendsComponent build() {
            if (this.msgNewFriendsModule == null) {
                throw new IllegalStateException(MsgNewFriendsModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent != null) {
                return new DaggerMsgNewFriendsComponent(this);
            } else {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
        }
    }
}
