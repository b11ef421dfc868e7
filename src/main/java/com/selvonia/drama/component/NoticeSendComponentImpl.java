/*
 * Wires up the objects NoticeSendActivity needs and hands it a presenter. Builder collects a
 * NoticeSendModule and the application-wide AppComponent, and build() refuses to construct the
 * component unless both are set. initialize() then creates the providers in dependency order: thin
 * AppComponent-backed providers first, then the model, then the two module bindings, and the
 * presenter last. The model, the two module bindings and the presenter are wrapped in DoubleCheck,
 * so each is made once per component. inject() asks for the presenter and passes it to the
 * activity through the base activity's members injector.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.NoticeSendModule;
import com.selvonia.drama.di.module.NoticeSendModule_ProvideModelFactory;
import com.selvonia.drama.di.module.NoticeSendModule_ProvideViewFactory;
import com.selvonia.drama.mvp.contract.ArrayDataContract;
import com.selvonia.drama.mvp.model.NoticeSendModel;
import com.selvonia.drama.mvp.model.NoticeSendModelFactory;
import com.selvonia.drama.mvp.presenter.NoticeSendPresenter;
import com.selvonia.drama.mvp.presenter.NoticeSendPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.NoticeSendActivity;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects the presenter into {@link NoticeSendActivity}.
 */
public final class NoticeSendComponentImpl implements NoticeSendComponent {

	/**
	 * Cached model, built once from the repository manager, Gson and Application providers; apart
	 * from the module, it is the only input viewProvider takes.
	 */
	private Provider<NoticeSendModel> noticeSendModelProvider;

	/**
	 * Supplies the ArrayDataContract.Model that the module derives from the cached model; it is
	 * the first argument to the presenter factory.
	 */
	private Provider<ArrayDataContract.Model> viewProvider;

	/**
	 * Supplies the ArrayDataContract.View2, which the module produces from itself alone.
	 */
	private Provider<ArrayDataContract.View2> contractModelProvider;

	/**
	 * This and the other AppComponent-backed providers are not wrapped in DoubleCheck, so every
	 * get() asks the AppComponent again instead of reusing a stored value.
	 */
	private ErrorHandlerProvider errorHandlerProvider;

	private ImageLoaderProvider imageLoaderProvider;

	private AppManagerProvider appManagerProvider;

	private Provider<NoticeSendPresenter> presenterProvider;

	private ApplicationProvider applicationProvider;

	private GsonProvider gsonProvider;

	private IntegrationProvider integrationProvider;

	/**
	 * Only Builder.build() calls this, after it has checked that module and appComponent are
	 * non-null, so initialize() reads them without further checks.
	 */
	private NoticeSendComponentImpl(Builder builder) {

		initialize(builder);
	}

	public static Builder builder() {

		return new Builder();
	}

	/**
	 * Order matters here: each factory receives the provider fields as they stand at that moment,
	 * so a field read before it is assigned would be passed as null.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		this.integrationProvider = new IntegrationProvider(builder.appComponent);

		this.gsonProvider = new GsonProvider(builder.appComponent);

		this.applicationProvider = new ApplicationProvider(builder.appComponent);

		// DoubleCheck keeps the first value the factory returns and gives that same object back on
		// every later get(), including calls from different threads.
		this.noticeSendModelProvider =
				DoubleCheck.provider(
						NoticeSendModelFactory.create(
								integrationProvider, gsonProvider, applicationProvider));

		// Reads noticeSendModelProvider, so it has to stay below that assignment.
		this.viewProvider =
				DoubleCheck.provider(
						NoticeSendModule_ProvideModelFactory.create(
								builder.module, noticeSendModelProvider));

		this.contractModelProvider =
				DoubleCheck.provider(
						NoticeSendModule_ProvideViewFactory.create(builder.module));

		this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

		this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

		this.appManagerProvider = new AppManagerProvider(builder.appComponent);

		// Comes last because it takes six providers assigned above; the same applicationProvider
		// object also feeds the model factory.
		this.presenterProvider =
				DoubleCheck.provider(
						NoticeSendPresenterFactory.create(
								viewProvider,
								contractModelProvider,
								errorHandlerProvider,
								applicationProvider,
								imageLoaderProvider,
								appManagerProvider));
	}

	@Override
	public void inject(NoticeSendActivity activity) {

		injectActivity(activity);
	}

	private NoticeSendActivity injectActivity(NoticeSendActivity instance) {

		// The first get() runs the presenter factory and DoubleCheck caches the result, so
		// injecting two activities with one component gives both the same presenter instance.
		com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
		return instance;
	}

	/**
	 * Collects the two inputs; its constructor is private, so builder() is the only way to obtain
	 * one.
	 */
	public static final class Builder {

		private NoticeSendModule module;

		private AppComponent appComponent;

		private Builder() {

		}

		/**
		 * A null module fails here with NullPointerException rather than later in build(); calling
		 * this twice keeps the second module.
		 */
		public Builder noticeSendModule(NoticeSendModule module) {

			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		/**
		 * Stores the AppComponent that all six AppComponent-backed providers read from; the wiring
		 * itself happens when build() constructs the component.
		 */
		public Builder initialize(AppComponent appComponent) {

			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * @see NoticeSendModule
		 */
		public NoticeSendComponent build() {

			// The module is checked first, so when neither input has been set, the exception names
			// NoticeSendModule.
			if (module == null) {
				throw new IllegalStateException(
						NoticeSendModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(
						AppComponent.class.getCanonicalName() + " must be set");
			}
			// Each build() makes a new component with its own DoubleCheck caches, so separate
			// components never share a model or presenter.
			return new NoticeSendComponentImpl(this);
		}
	}

	/**
	 * Adapts AppComponent.appManager() to Provider for the presenter factory.
	 */
	private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {

		private final AppComponent appComponent;

		AppManagerProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {

			// Throws NullPointerException with this message when get() returns null. Every provider
			// below checks its own call the same way.
			return Preconditions.checkNotNull(
					appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Used only by the presenter factory.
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
	 * The same instance is given to both the model factory and the presenter factory.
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
	 * Feeds only the model factory.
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
	 * Supplies the repository manager; like GsonProvider, it is used only for the model.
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
