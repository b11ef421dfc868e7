/*
 * Builds the dependency graph for PersonalActivity and gives the activity its presenter. Builder
 * requires a PersonalModule and the AppComponent; build() throws IllegalStateException if either
 * is missing, then constructs the component. initialize() assigns providers in dependency order:
 * AppComponent adapters, then the model, then the module's two bindings, and last the presenter,
 * which consumes six of them. DoubleCheck caches the model, both bindings and the presenter, so
 * each is created at most once per component. inject() retrieves the presenter and places it on
 * the activity through the base activity's members injector.
 */
package com.selvonia.drama.component;

import android.app.Application;

import com.selvonia.drama.di.module.PersonalModule;
import com.selvonia.drama.di.module.PersonalModule_ProvideModelFactory;
import com.selvonia.drama.di.module.PersonalViewFactory;
import com.selvonia.drama.mvp.contract.UserInfoContract;
import com.selvonia.drama.mvp.model.PersonalModel;
import com.selvonia.drama.mvp.model.PersonalModelFactory;
import com.selvonia.drama.mvp.presenter.PersonalPresenter;
import com.selvonia.drama.mvp.presenter.PersonalPresenterFactory;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects the presenter into {@link PersonalActivity}.
 */
public final class PersonalComponentImpl implements PersonalComponent {

	/**
	 * Model cached once per component, made from the repository manager, Gson and Application
	 * providers; viewProvider draws on it.
	 */
	private Provider<PersonalModel> personalModelProvider;

	/**
	 * Returns the UserInfoContract.Model the module makes from the cached model; it goes first
	 * into the presenter factory.
	 */
	private Provider<UserInfoContract.Model> viewProvider;

	/**
	 * Returns the UserInfoContract.View2, which the module builds with no other dependency.
	 */
	private Provider<UserInfoContract.View2> contractModelProvider;

	/**
	 * These AppComponent adapters keep no value: every get() asks the AppComponent again.
	 */
	private ErrorHandlerProvider errorHandlerProvider;

	private ImageLoaderProvider imageLoaderProvider;

	private AppManagerProvider appManagerProvider;

	private Provider<PersonalPresenter> presenterProvider;

	private ApplicationProvider applicationProvider;

	private GsonProvider gsonProvider;

	private IntegrationProvider integrationProvider;

	/**
	 * Only Builder.build() invokes this, and only after it has verified both inputs, so
	 * initialize() can use them directly.
	 */
	private PersonalComponentImpl(Builder builder) {

		initialize(builder);
	}

	public static Builder builder() {

		return new Builder();
	}

	/**
	 * Statement order follows dependencies, since each factory takes the provider fields as they
	 * stand when it is created; a field used before assignment would arrive as null.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		this.integrationProvider = new IntegrationProvider(builder.appComponent);

		this.gsonProvider = new GsonProvider(builder.appComponent);

		this.applicationProvider = new ApplicationProvider(builder.appComponent);

		// DoubleCheck stores the first model the factory returns and returns it from every later
		// get(), also under concurrent access.
		this.personalModelProvider =
				DoubleCheck.provider(
						PersonalModelFactory.create(
								integrationProvider, gsonProvider, applicationProvider));

		// Takes personalModelProvider, so it must remain below that assignment.
		this.viewProvider =
				DoubleCheck.provider(
						PersonalModule_ProvideModelFactory.create(
								builder.module, personalModelProvider));

		this.contractModelProvider =
				DoubleCheck.provider(
						PersonalViewFactory.create(builder.module));

		this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);

		this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);

		this.appManagerProvider = new AppManagerProvider(builder.appComponent);

		// Placed last because all six providers it needs are assigned above; applicationProvider
		// is the same instance used by the model factory.
		this.presenterProvider =
				DoubleCheck.provider(
						PersonalPresenterFactory.create(
								viewProvider,
								contractModelProvider,
								errorHandlerProvider,
								applicationProvider,
								imageLoaderProvider,
								appManagerProvider));
	}

	@Override
	public void inject(PersonalActivity activity) {

		injectActivity(activity);
	}

	private PersonalActivity injectActivity(PersonalActivity instance) {

		// The first get() creates the presenter and DoubleCheck keeps it, so every later injection
		// through this component receives the identical presenter.
		com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.presenterProvider.get());
		return instance;
	}

	/**
	 * Gathers the module and AppComponent; with a private constructor, it is obtained only via
	 * builder().
	 */
	public static final class Builder {

		private PersonalModule module;

		private AppComponent appComponent;

		private Builder() {

		}

		/**
		 * Throws NullPointerException immediately on null; a repeated call replaces the earlier
		 * module.
		 */
		public Builder personalModule(PersonalModule module) {

			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		/**
		 * Saves the AppComponent that all six adapter providers read; no wiring occurs until
		 * build().
		 */
		public Builder initialize(AppComponent appComponent) {

			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * @see PersonalModule
		 */
		public PersonalComponent build() {

			// The module is checked before the AppComponent, so an untouched builder reports
			// PersonalModule as missing.
			if (module == null) {
				throw new IllegalStateException(
						PersonalModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(
						AppComponent.class.getCanonicalName() + " must be set");
			}
			// A new component per call, each holding its own cached model and presenter.
			return new PersonalComponentImpl(this);
		}
	}

	/**
	 * Exposes AppComponent.appManager() as a Provider for the presenter factory.
	 */
	private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {

		private final AppComponent appComponent;

		AppManagerProvider(AppComponent appComponent) {

			this.appComponent = appComponent;
		}

		@Override
		public com.jess.arms.integration.AppManager get() {

			// Throws NullPointerException with this message if get() returns null. Every provider
			// below checks its own call likewise.
			return Preconditions.checkNotNull(
					appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Passed only to the presenter factory.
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
	 * The model factory and the presenter factory both receive this one instance.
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
	 * Used by the model factory alone.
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
	 * Provides the repository manager to the model factory, which is its only user.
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
