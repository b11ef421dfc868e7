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
import com.jess.arms.a.a.a_2;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects the presenter into {@link NoticeSendActivity}.
 */
public final class NoticeSendComponentImpl implements NoticeSendComponent {

	private Provider<NoticeSendModel> noticeSendModelProvider;

	/**
	 * Supplies ArrayDataContract.Model, built by the module from the NoticeSendModel provider. The
	 * presenter factory receives it as its first argument.
	 */
	private Provider<ArrayDataContract.Model> viewProvider;

	/**
	 * Supplies ArrayDataContract.View2 from the module alone. The presenter factory receives it as
	 * its second argument.
	 */
	private Provider<ArrayDataContract.View2> contractModelProvider;

	private ErrorHandlerProvider errorHandlerProvider;

	private ImageLoaderProvider imageLoaderProvider;

	private AppManagerProvider appManagerProvider;

	private Provider<NoticeSendPresenter> presenterProvider;

	private ApplicationProvider applicationProvider;

	private GsonProvider gsonProvider;

	private IntegrationProvider integrationProvider;

	private NoticeSendComponentImpl(Builder builder) {

		initialize(builder);
	}

	public static Builder builder() {

		return new Builder();
	}

	/**
	 * This method only wires providers. Nothing is fetched from appComponent here, so a null it
	 * returns fails on the first inject, not in build(). Each field must be assigned before a
	 * later factory reads it, or that factory would keep a null provider.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		this.integrationProvider = new IntegrationProvider(builder.appComponent);

		this.gsonProvider = new GsonProvider(builder.appComponent);

		this.applicationProvider = new ApplicationProvider(builder.appComponent);

		// DoubleCheck keeps the first result. One component therefore yields one model, one
		// contract Model, one View2 and one presenter, however often inject runs.
		this.noticeSendModelProvider =
				DoubleCheck.provider(
						NoticeSendModelFactory.create(
								integrationProvider, gsonProvider, applicationProvider));

		this.viewProvider =
				DoubleCheck.provider(
						NoticeSendModule_ProvideModelFactory.create(
								builder.module, noticeSendModelProvider));

		this.contractModelProvider =
				DoubleCheck.provider(
						NoticeSendModule_ProvideViewFactory.create(builder.module));

		// These app-level providers are not wrapped in DoubleCheck, so every get() calls
		// appComponent again.
		this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

		this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

		this.appManagerProvider = new AppManagerProvider(builder.appComponent);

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

		// This is always the same cached presenter, so two activities injected through one
		// component share it.
		com.jess.arms.base.b.a(instance, this.presenterProvider.get());
		return instance;
	}

	public static final class Builder {

		private NoticeSendModule module;

		private a_2 appComponent;

		private Builder() {

		}

		public Builder setModule(NoticeSendModule module) {

			// A null is rejected at once with NullPointerException. A second call replaces the
			// earlier module.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder setAppComponent(a_2 appComponent) {

			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * @see NoticeSendModule
		 */
		public NoticeSendComponent build() {

			// Both values are required. The module is checked first, so with neither set the
			// message names the module.
			if (module == null) {
				throw new IllegalStateException(
						NoticeSendModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(
						a_2.class.getCanonicalName() + " must be set");
			}
			return new NoticeSendComponentImpl(this);
		}
	}

	private static class AppManagerProvider implements Provider<com.jess.arms.integration.c> {

		private final a_2 appComponent;

		AppManagerProvider(a_2 appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.c get() {

			// Throws NullPointerException with this message when b() returns null. Every provider
			// below checks its own call the same way.
			return Preconditions.checkNotNull(
					appComponent.b(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.c> {

		private final a_2 appComponent;

		ImageLoaderProvider(a_2 appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.http.imageloader.c get() {

			return Preconditions.checkNotNull(
					appComponent.e(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {

		private final a_2 appComponent;

		ErrorHandlerProvider(a_2 appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public RxErrorHandler get() {

			return Preconditions.checkNotNull(
					appComponent.d(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class ApplicationProvider implements Provider<Application> {

		private final a_2 appComponent;

		ApplicationProvider(a_2 appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public Application get() {

			return Preconditions.checkNotNull(
					appComponent.a(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class GsonProvider implements Provider<com.google.gson.e> {

		private final a_2 appComponent;

		GsonProvider(a_2 appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.google.gson.e get() {

			return Preconditions.checkNotNull(
					appComponent.g(), "Cannot return null from a non-@Nullable component method");
		}
	}

	private static class IntegrationProvider implements Provider<com.jess.arms.integration.f> {

		private final a_2 appComponent;

		IntegrationProvider(a_2 appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.f get() {

			return Preconditions.checkNotNull(
					appComponent.c(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
