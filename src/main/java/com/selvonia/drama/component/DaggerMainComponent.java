/*
 * Builds the object graph that gives MainActivity and its three fragments one shared
 * MainPresenter. The Builder collects a MainModule and an AppComponent, and build() passes both to
 * the private constructor. initialize() then links a chain of providers: adapters that forward to
 * AppComponent feed a cached MainModel, which feeds the module's cached contract model. That
 * model, the module's cached view and further adapters feed a cached presenter provider. Each
 * inject method takes the presenter from that provider and stores it in the target through the
 * framework's member injector, so the presenter is made on the first inject call and reused after
 * that.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.MainModelFactory;
import com.selvonia.drama.di.module.MainModule;
import com.selvonia.drama.di.module.MainViewFactory;
import com.selvonia.drama.mvp.contract.FindContract;
import com.selvonia.drama.mvp.model.MainModel;
import com.selvonia.drama.mvp.presenter.MainPresenter;
import com.selvonia.drama.mvp.presenter.MainPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.fragment.DynFragment;
import com.selvonia.drama.mvp.ui.fragment.FindFragment;
import com.selvonia.drama.mvp.ui.fragment.MyFragment;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerMainComponent implements MainComponent {
    /**
     * DoubleCheck wraps this provider, so it yields one MainPresenter for the lifetime of this
     * component. Every inject method reads it, which is why the activity and all three fragments
     * share that one presenter.
     */
    private Provider<MainPresenter> mainPresenterProvider;
    private Provider<MainModel> mainModelProvider;
    /**
     * Contract model and view come from MainModule and are both cached with DoubleCheck. The
     * presenter factory is the only code here that consumes them.
     */
    private Provider<FindContract.FindModel> mainContractModelProvider;
    private Provider<FindContract.FindView> mainContractViewProvider;
    /**
     * These adapters forward to AppComponent without caching, so each get() asks AppComponent
     * again.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ImageLoaderProvider imageLoaderProvider;
    private AppManagerProvider appManagerProvider;

    private DaggerMainComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each provider is assigned before any factory that takes it, because
     * create() receives the field's current value; reading a field before it is assigned would
     * pass null into the factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // The name is fully qualified because the imported MainModelFactory is the module's
        // factory from another package. This one takes the repository manager, Gson and
        // Application adapters, and DoubleCheck keeps the first MainModel it returns.
        this.mainModelProvider = DoubleCheck.provider(com.selvonia.drama.mvp.model.MainModelFactory.create(this.repositoryManagerProvider, this.gsonProvider, this.applicationProvider));
        // The module receives the cached MainModel provider and yields a FindContract.FindModel;
        // DoubleCheck then holds on to that result.
        this.mainContractModelProvider = DoubleCheck.provider(MainModelFactory.create(builder.mainModule, this.mainModelProvider));
        this.mainContractViewProvider = DoubleCheck.provider(MainViewFactory.create(builder.mainModule));
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // Arguments follow the factory's order: contract model, contract view, RxErrorHandler,
        // Application, ImageLoader, AppManager. The Application adapter is the same object already
        // handed to the model factory.
        this.mainPresenterProvider = DoubleCheck.provider(MainPresenterFactory.create(this.mainContractModelProvider, this.mainContractViewProvider, this.rxErrorHandlerProvider, this.applicationProvider, this.imageLoaderProvider, this.appManagerProvider));
    }

    private MainActivity injectMainActivity(MainActivity mainActivity) {
        // The first get() creates the presenter and later calls return the same object. For
        // example, inject(MainActivity) followed by inject(FindFragment) leaves both holding one
        // instance.
        BaseActivity_MembersInjector.injectMPresenter(mainActivity, this.mainPresenterProvider.get());
        return mainActivity;
    }

    private DynFragment injectDynFragment(DynFragment dynFragment) {
        // Fragments go through BaseFragment_MembersInjector instead of the activity injector, but
        // they still receive the same cached presenter.
        BaseFragment_MembersInjector.injectMPresenter(dynFragment, this.mainPresenterProvider.get());
        return dynFragment;
    }

    private FindFragment injectFindFragment(FindFragment findFragment) {
        BaseFragment_MembersInjector.injectMPresenter(findFragment, this.mainPresenterProvider.get());
        return findFragment;
    }

    private MyFragment injectMyFragment(MyFragment myFragment) {
        BaseFragment_MembersInjector.injectMPresenter(myFragment, this.mainPresenterProvider.get());
        return myFragment;
    }

    /**
     * These are the public entry points declared by MainComponent. Each one delegates to a private
     * helper and ignores the target that the helper returns.
     */
    @Override
    public final void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public final void inject(DynFragment dynFragment) {
        injectDynFragment(dynFragment);
    }

    @Override
    public final void inject(FindFragment findFragment) {
        injectFindFragment(findFragment);
    }

    @Override
    public final void inject(MyFragment myFragment) {
        injectMyFragment(myFragment);
    }

    /**
     * Each adapter below stores only the AppComponent reference. Its constructor calls nothing, so
     * AppComponent is queried only when get() runs.
     */
    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            // checkNotNull throws NullPointerException with this message if AppComponent returns
            // null. A missing app-level object therefore fails here, at injection time.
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

    /**
     * Both the model factory and the presenter factory share this adapter, and each get() calls
     * application() again.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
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
     * Holds the two inputs. Both setters reject null at once, and calling a setter a second time
     * overwrites the earlier value.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private MainModule mainModule;

        private Builder() {
        }

        public Builder mainModule(MainModule mainModule) {
            this.mainModule = Preconditions.checkNotNull(mainModule);
            return this;
        }

        /**
         * Only stores the AppComponent; the component itself is made in build().
         */
        public Builder initialize(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * MainModule is checked first, so if neither input is set the exception names MainModule.
         * When both are set, each call returns a new component with its own cached presenter.
         */
        public MainComponent build() {
            if (this.mainModule == null) {
                throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent != null) {
                return new DaggerMainComponent(this);
            } else {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
        }
    }
}
