/*
 * Assembles the dependencies that give MsgDynActivity a single MsgDynPresenter. A Builder receives
 * a MsgDynModule and an AppComponent, and build() refuses to continue unless both are present.
 * initialize() then turns AppComponent lookups into adapters and feeds three of them into a cached
 * MsgDynModel. The module exposes that model as MsgDynContract.MsgDynModel2 and supplies a cached
 * view, and both reach a cached presenter provider along with the remaining adapters. inject()
 * places that presenter into the activity's presenter field through the base activity's member
 * injector.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.MsgDynModule;
import com.selvonia.drama.di.module.MsgDynModule_ProvideModelFactory;
import com.selvonia.drama.di.module.MsgDynModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.MsgDynContract;
import com.selvonia.drama.mvp.model.MsgDynModel;
import com.selvonia.drama.mvp.model.MsgDynModel_Factory;
import com.selvonia.drama.mvp.presenter.MsgDynPresenter;
import com.selvonia.drama.mvp.presenter.MsgDynPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.MsgDynActivity;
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

public final class DaggerMsgDynComponent implements MsgDynComponent {
    /**
     * Because DoubleCheck wraps this provider, the MsgDynPresenter is created once on the first
     * inject and reused for later ones.
     */
    private Provider<MsgDynPresenter> msgDynPresenterProvider;
    private Provider<MsgDynModel> msgDynModelProvider;
    /**
     * The module's contract-typed model and view are both cached, so the presenter factory always
     * gets the same pair.
     */
    private Provider<MsgDynContract.MsgDynModel2> msgDynContractModelProvider;
    private Provider<MsgDynContract.MsgDynView> msgDynContractViewProvider;
    /**
     * These adapters hold no cache of their own; each get() reaches back into AppComponent.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    private DaggerMsgDynComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each field is assigned before the factory that takes it, because create() captures the
     * field's value at call time. Reordering these lines could hand a null provider to a factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck keeps the first MsgDynModel produced from the repository manager, Gson and
        // Application adapters.
        this.msgDynModelProvider = DoubleCheck.provider(MsgDynModel_Factory.create(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // The module turns the cached MsgDynModel provider into the MsgDynModel2 contract type
        // expected by the presenter.
        this.msgDynContractModelProvider = DoubleCheck.provider(MsgDynModule_ProvideModelFactory.create(builder.msgDynModule, this.msgDynModelProvider));
        this.msgDynContractViewProvider = DoubleCheck.provider(MsgDynModule_ProvideViewFactory.create(builder.msgDynModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Six providers in the factory's order: contract model, contract view, RxErrorHandler,
        // Application, ImageLoader, AppManager.
        this.msgDynPresenterProvider = DoubleCheck.provider(MsgDynPresenterFactory.create(this.msgDynContractModelProvider, this.msgDynContractViewProvider, this.rxErrorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider));
    }

    private MsgDynActivity injectMsgDynActivity(MsgDynActivity msgDynActivity) {
        // get() on the cached provider means that injecting two MsgDynActivity objects with one
        // component gives both the same presenter.
        BaseActivity_MembersInjector.injectMPresenter(msgDynActivity, this.msgDynPresenterProvider.get());
        return msgDynActivity;
    }

    /**
     * This is the single injection point declared by MsgDynComponent, and it discards the helper's
     * returned activity.
     */
    @Override
    public final void inject(MsgDynActivity msgDynActivity) {
        injectMsgDynActivity(msgDynActivity);
    }

    /**
     * Adapters store the AppComponent and defer every lookup to get().
     */
    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            // If AppComponent returns null, checkNotNull throws NullPointerException with this
            // message.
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
            // The model factory and the presenter factory share this adapter, and application() is
            // called again on every get().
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
     * Both setters fail fast with NullPointerException on null, and a repeated call overwrites the
     * stored value.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private MsgDynModule msgDynModule;

        private Builder() {
        }

        public Builder msgDynModule(MsgDynModule msgDynModule) {
            this.msgDynModule = Preconditions.checkNotNull(msgDynModule);
            return this;
        }

        /**
         * Stores the AppComponent and returns the Builder for chaining; nothing is built yet.
         */
        public Builder initialize(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A missing MsgDynModule is checked before a missing AppComponent, so the first error
         * names the module. Every successful call creates a separate component.
         */
        public MsgDynComponent build() {
            if (this.msgDynModule == null) {
                throw new IllegalStateException(MsgDynModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent != null) {
                return new DaggerMsgDynComponent(this);
            } else {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
        }
    }
}
