/*
 * Assembles the dependencies of OrderDetailActivity and delivers its presenter. Builder must
 * receive both an OrderDetailModule and the AppComponent before build() will construct the
 * component. During construction, initialize() creates providers from the bottom up: AppComponent
 * adapters, then the model, then the module's two bindings, and finally the presenter. DoubleCheck
 * wraps the model, both bindings and the presenter, so each exists at most once per component.
 * inject() obtains the presenter and sets it on the activity via the base activity's members
 * injector.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.OrderDetailModule;
import com.selvonia.drama.di.module.OrderDetailModule_ProvideModelFactory;
import com.selvonia.drama.di.module.OrderDetailViewFactory;
import com.selvonia.drama.mvp.contract.OrderContract;
import com.selvonia.drama.mvp.model.OrderDetailModel;
import com.selvonia.drama.mvp.model.OrderDetailModelFactory;
import com.selvonia.drama.mvp.presenter.OrderDetailPresenter;
import com.selvonia.drama.mvp.presenter.OrderDetailPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.OrderDetailActivity;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects the presenter into {@link OrderDetailActivity}.
 */
public final class OrderDetailComponentImpl implements OrderDetailComponent {

	/**
	 * Single model instance per component, made from the repository manager, Gson and Application
	 * providers; viewProvider depends on it.
	 */
	private Provider<OrderDetailModel> orderDetailModelProvider;

	/**
	 * Yields the OrderContract.Model that the module builds from the cached model; the presenter
	 * factory takes it as its first argument.
	 */
	private Provider<OrderContract.Model> viewProvider;

	/**
	 * Yields the OrderContract.View2, which the module creates without other inputs.
	 */
	private Provider<OrderContract.View2> contractModelProvider;

	/**
	 * The AppComponent adapters in this and the following fields have no cache: each get() calls
	 * into the AppComponent anew.
	 */
	private ErrorHandlerProvider errorHandlerProvider;

	private ImageLoaderProvider imageLoaderProvider;

	private AppManagerProvider appManagerProvider;

	private Provider<OrderDetailPresenter> presenterProvider;

	private ApplicationProvider applicationProvider;

	private GsonProvider gsonProvider;

	private IntegrationProvider integrationProvider;

	/**
	 * Reached only through Builder.build(), which has already rejected a missing module or
	 * AppComponent.
	 */
	private OrderDetailComponentImpl(Builder builder) {

		initialize(builder);
	}

	public static Builder builder() {

		return new Builder();
	}

	/**
	 * Assignments follow dependency order because factories capture the provider fields when
	 * created; moving one below its first use would hand that factory a null field.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		this.integrationProvider = new IntegrationProvider(builder.appComponent);

		this.gsonProvider = new GsonProvider(builder.appComponent);

		this.applicationProvider = new ApplicationProvider(builder.appComponent);

		// Wrapped in DoubleCheck so the factory runs once and every later get() returns the same
		// model, even across threads.
		this.orderDetailModelProvider =
				DoubleCheck.provider(
						OrderDetailModelFactory.create(
								integrationProvider, gsonProvider, applicationProvider));

		// Uses orderDetailModelProvider, so it must come after that field is set.
		this.viewProvider =
				DoubleCheck.provider(
						OrderDetailModule_ProvideModelFactory.create(builder.module, orderDetailModelProvider));

		this.contractModelProvider =
				DoubleCheck.provider(
						OrderDetailViewFactory.create(builder.module));

		this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

		this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

		this.appManagerProvider = new AppManagerProvider(builder.appComponent);

		// Built last, from six providers that are all assigned above; applicationProvider is
		// shared with the model factory.
		this.presenterProvider =
				DoubleCheck.provider(
						OrderDetailPresenterFactory.create(
								viewProvider,
								contractModelProvider,
								errorHandlerProvider,
								applicationProvider,
								imageLoaderProvider,
								appManagerProvider));
	}

	@Override
	public void inject(OrderDetailActivity activity) {

		injectActivity(activity);
	}

	private OrderDetailActivity injectActivity(OrderDetailActivity instance) {

		// The presenter is created on the first get() and cached after that; a second inject() on
		// the same component reuses that presenter rather than making a new one.
		com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
		return instance;
	}

	/**
	 * Holds the module and AppComponent until build(); instances come only from builder(), because
	 * the constructor is private.
	 */
	public static final class Builder {

		private OrderDetailModule module;

		private AppComponent appComponent;

		private Builder() {

		}

		/**
		 * Rejects null right away with NullPointerException; if called again, the newer module
		 * replaces the older one.
		 */
		public Builder orderDetailModule(OrderDetailModule module) {

			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		/**
		 * Keeps the AppComponent that backs all six adapter providers; nothing is wired until
		 * build().
		 */
		public Builder initialize(AppComponent appComponent) {

			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * @see OrderDetailModule
		 */
		public OrderDetailComponent build() {

			// Because the module is tested before the AppComponent, an empty builder reports the
			// missing OrderDetailModule.
			if (module == null) {
				throw new IllegalStateException(
						OrderDetailModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(
						AppComponent.class.getCanonicalName() + " must be set");
			}
			// Every call yields a separate component, each with its own cached model and
			// presenter.
			return new OrderDetailComponentImpl(this);
		}
	}

	/**
	 * Bridges AppComponent.appManager() to the Provider type the presenter factory expects.
	 */
	private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {

		private final AppComponent appComponent;

		AppManagerProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {

			// Throws NullPointerException with this message if get() returns null. The providers
			// below guard their own calls the same way.
			return Preconditions.checkNotNull(
					appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Only the presenter factory receives this provider.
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
	 * One instance serves both the model factory and the presenter factory.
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
	 * Only the model factory uses this.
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
	 * Repository manager source for the model factory, its only consumer.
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
