/*
 * Provides PayActivity with a fully wired presenter. The caller first gives Builder a PayModule
 * and the AppComponent; build() throws if either is absent. It then constructs the component,
 * whose initialize() links providers in the order they depend on each other. The AppComponent
 * adapters come first, then the model, the module's Model and View2 bindings, and the presenter.
 * The model, the two bindings and the presenter are cached through DoubleCheck, one per component.
 * inject() fetches the presenter and assigns it to the activity via the base activity's members
 * injector.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.PayModule;
import com.selvonia.drama.di.module.PayModule_ProvideModelFactory;
import com.selvonia.drama.di.module.PayViewFactory;
import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.PayModel;
import com.selvonia.drama.mvp.model.PayModelFactory;
import com.selvonia.drama.mvp.presenter.PayPresenter;
import com.selvonia.drama.mvp.presenter.PayPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.PayActivity;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects the presenter into {@link PayActivity}.
 */
public final class PayComponentImpl implements PayComponent {

	/**
	 * Per-component model, produced from the repository manager, Gson and Application providers
	 * and consumed by viewProvider.
	 */
	private Provider<PayModel> payModelProvider;

	/**
	 * Delivers the PaymentContract.Model that the module makes from the cached model; it is the
	 * first parameter of the presenter factory.
	 */
	private Provider<PaymentContract.Model> viewProvider;

	/**
	 * Delivers the PaymentContract.View2, which the module creates on its own.
	 */
	private Provider<PaymentContract.View2> contractModelProvider;

	/**
	 * Like the other AppComponent adapters below, this one stores nothing, so each get() goes back
	 * to the AppComponent.
	 */
	private ErrorHandlerProvider errorHandlerProvider;

	private ImageLoaderProvider imageLoaderProvider;

	private AppManagerProvider appManagerProvider;

	private Provider<PayPresenter> presenterProvider;

	private ApplicationProvider applicationProvider;

	private GsonProvider gsonProvider;

	private IntegrationProvider integrationProvider;

	/**
	 * Private, and called only from Builder.build() once both builder fields are known to be
	 * non-null.
	 */
	private PayComponentImpl(Builder builder) {

		initialize(builder);
	}

	public static Builder builder() {

		return new Builder();
	}

	/**
	 * A factory is handed the provider fields as they are when it is created, so each assignment
	 * must precede the factories that read it; otherwise a null field is passed.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		this.integrationProvider = new IntegrationProvider(builder.appComponent);

		this.gsonProvider = new GsonProvider(builder.appComponent);

		this.applicationProvider = new ApplicationProvider(builder.appComponent);

		// DoubleCheck lets the factory run once, then returns the same model on later get() calls,
		// including concurrent ones.
		this.payModelProvider =
				DoubleCheck.provider(
						PayModelFactory.create(
								integrationProvider, gsonProvider, applicationProvider));

		// Depends on payModelProvider and therefore must stay after it.
		this.viewProvider =
				DoubleCheck.provider(
						PayModule_ProvideModelFactory.create(builder.module, payModelProvider));

		this.contractModelProvider =
				DoubleCheck.provider(
						PayViewFactory.create(builder.module));

		this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

		this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

		this.appManagerProvider = new AppManagerProvider(builder.appComponent);

		// Set last since it needs six providers from above; applicationProvider is the same object
		// given to the model factory.
		this.presenterProvider =
				DoubleCheck.provider(
						PayPresenterFactory.create(
								viewProvider,
								contractModelProvider,
								errorHandlerProvider,
								applicationProvider,
								imageLoaderProvider,
								appManagerProvider));
	}

	@Override
	public void inject(PayActivity activity) {

		injectActivity(activity);
	}

	private PayActivity injectActivity(PayActivity instance) {

		// The first get() builds the presenter; later calls return that cached instance, so two
		// activities injected through one component share one presenter.
		com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
		return instance;
	}

	/**
	 * Accumulates the inputs for build(); the private constructor leaves builder() as the only
	 * entry point.
	 */
	public static final class Builder {

		private PayModule module;

		private AppComponent appComponent;

		private Builder() {

		}

		/**
		 * A null argument throws NullPointerException at once; calling this again overwrites the
		 * earlier module.
		 */
		public Builder payModule(PayModule module) {

			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		/**
		 * Records the AppComponent that all six adapter providers will query; the graph is wired
		 * later, in build().
		 */
		public Builder initialize(AppComponent appComponent) {

			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * @see PayModule
		 */
		public PayComponent build() {

			// The module check runs first, so a builder with nothing set fails naming PayModule.
			if (module == null) {
				throw new IllegalStateException(
						PayModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(
						AppComponent.class.getCanonicalName() + " must be set");
			}
			// Each call creates an independent component, so a model or presenter cached by one is
			// never returned by another.
			return new PayComponentImpl(this);
		}
	}

	/**
	 * Turns AppComponent.appManager() into a Provider for the presenter factory.
	 */
	private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {

		private final AppComponent appComponent;

		AppManagerProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {

			// Throws NullPointerException with this message when get() returns null. Each provider
			// below applies the same check to its call.
			return Preconditions.checkNotNull(
					appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Consumed only by the presenter factory.
	 */
	private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {

		private final AppComponent appComponent;

		ImageLoaderProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.http.imageloader.ImageLoader get() {

			return Preconditions.checkNotNull(
					appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {

		private final AppComponent appComponent;

		ErrorHandlerProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public RxErrorHandler get() {

			return Preconditions.checkNotNull(
					appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Shared between the model factory and the presenter factory as a single instance.
	 */
	private static class ApplicationProvider implements Provider<Application> {

		private final AppComponent appComponent;

		ApplicationProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public Application get() {

			return Preconditions.checkNotNull(
					appComponent.application(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Its only consumer is the model factory.
	 */
	private static class GsonProvider implements Provider<com.google.gson.Gson> {

		private final AppComponent appComponent;

		GsonProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.google.gson.Gson get() {

			return Preconditions.checkNotNull(
					appComponent.gson(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Gives the model factory its repository manager; nothing else uses it.
	 */
	private static class IntegrationProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {

		private final AppComponent appComponent;

		IntegrationProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.IRepositoryManager get() {

			return Preconditions.checkNotNull(
					appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
