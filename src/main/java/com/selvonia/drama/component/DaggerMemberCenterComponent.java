/*
 * Wires the object graph that supplies MemberCenterActivity with its MemberCenterPresenter. The
 * Builder takes a MemberCenterModule and an AppComponent, and build() checks both before running
 * initialize(). initialize() chains AppComponent adapters into a cached MemberCenterModel and
 * hands that model to the module's cached model provider. It then combines that provider with the
 * module's cached view and further adapters into a cached presenter provider. inject() reads the
 * presenter and stores it in the activity through the base activity's member injector, so repeated
 * inject calls on one component hand over the same presenter.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.MemberCenterModule;
import com.selvonia.drama.di.module.MemberCenterModule_ProvideModelFactory;
import com.selvonia.drama.di.module.MemberCenterModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.MemberContract;
import com.selvonia.drama.mvp.model.MemberCenterModel;
import com.selvonia.drama.mvp.model.MemberCenterModel_Factory;
import com.selvonia.drama.mvp.presenter.MemberCenterPresenter;
import com.selvonia.drama.mvp.presenter.MemberCenterPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;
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

public final class DaggerMemberCenterComponent implements MemberCenterComponent {
    /**
     * DoubleCheck wraps this provider, so there is one presenter per component instance, created
     * on the first get().
     */
    private Provider<MemberCenterPresenter> memberCenterPresenterProvider;
    private Provider<MemberCenterModel> memberCenterModelProvider;
    /**
     * These module outputs are typed by MemberContract and cached, so the presenter factory reuses
     * one model and one view.
     */
    private Provider<MemberContract.MemberModel> provideModelProvider;
    private Provider<MemberContract.MemberView> provideViewProvider;
    /**
     * These adapters to AppComponent are not cached; every get() forwards a new call.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    private DaggerMemberCenterComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Steps run in dependency order because each create() takes a field's value at that moment.
     * Moving a line above the assignment it reads would hand null to a factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The model factory receives the repository manager, Gson and Application adapters, and
        // DoubleCheck keeps the first MemberCenterModel it returns.
        this.memberCenterModelProvider = DoubleCheck.provider(MemberCenterModel_Factory.create(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // The Builder field named mainModule holds the MemberCenterModule set through
        // memberCenterModule(). Both module factories take it.
        this.provideModelProvider = DoubleCheck.provider(MemberCenterModule_ProvideModelFactory.create(builder.mainModule, this.memberCenterModelProvider));
        this.provideViewProvider = DoubleCheck.provider(MemberCenterModule_ProvideViewFactory.create(builder.mainModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Argument order follows the factory: model, view, RxErrorHandler, Application,
        // ImageLoader, AppManager. The Application adapter is the same object passed to the model
        // factory above.
        this.memberCenterPresenterProvider = DoubleCheck.provider(MemberCenterPresenterFactory.create(this.provideModelProvider, this.provideViewProvider, this.rxErrorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider));
    }

    private MemberCenterActivity injectMemberCenterActivity(MemberCenterActivity memberCenterActivity) {
        // The first call builds the presenter, and a second inject on the same component stores
        // the identical instance.
        BaseActivity_MembersInjector.injectMPresenter(memberCenterActivity, this.memberCenterPresenterProvider.get());
        return memberCenterActivity;
    }

    /**
     * Implements MemberCenterComponent by delegating to the private helper and dropping its return
     * value.
     */
    @Override
    public final void inject(MemberCenterActivity memberCenterActivity) {
        injectMemberCenterActivity(memberCenterActivity);
    }

    /**
     * Each adapter keeps only the AppComponent; nothing is read from it until get() is called.
     */
    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            // Throws NullPointerException with this message when AppComponent yields null, so the
            // failure shows up during injection.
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
            // The model factory and the presenter factory both read this adapter, and every get()
            // calls application() again.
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
     * Both setters reject null at once with NullPointerException, and calling a setter again
     * replaces its value.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private MemberCenterModule mainModule;

        private Builder() {
        }

        public Builder memberCenterModule(MemberCenterModule memberCenterModule) {
            this.mainModule = Preconditions.checkNotNull(memberCenterModule);
            return this;
        }

        /**
         * Only records the AppComponent; the component is made in build().
         */
        public Builder initialize(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A missing module is reported before a missing AppComponent. Each successful call returns
         * a new component with its own cached objects.
         */
        public MemberCenterComponent build() {
            if (this.mainModule == null) {
                throw new IllegalStateException(MemberCenterModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent != null) {
                return new DaggerMemberCenterComponent(this);
            } else {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
        }
    }
}
